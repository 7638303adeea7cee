/*
 * Plain mutable holder for a session, a configuration and the service API interface, with no logic
 * of its own.
 */
package app.ignite;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import y2.b_2;

import z2.h_2;

public final class IgniteServiceHolder {
    public b_2 session;
    public h_2 configuration;

    public IIgniteServiceAPI serviceApi;
}
