/*
 * Declares an empty final class R$string in package base, without members.
 */
package com.lorrafen.base;

public final class R$string {}
