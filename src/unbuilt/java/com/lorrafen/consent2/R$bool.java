/*
 * Declares an empty final class R$bool in package consent2, without members.
 */
package com.lorrafen.consent2;

public final class R$bool {}
