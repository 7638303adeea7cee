/*
 * Declares an empty final class R$style in package billing, without members.
 */
package com.lorrafen.billing;

public final class R$style {}
