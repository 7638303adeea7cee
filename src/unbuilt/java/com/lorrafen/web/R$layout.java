/*
 * An empty final class that declares no fields or methods of its own.
 */
package com.lorrafen.web;

public final class R$layout {
}
