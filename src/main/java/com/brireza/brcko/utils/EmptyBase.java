/*
 * Abstract class with no members; it adds no state or behaviour.
 */
package com.brireza.brcko.utils;

public abstract class EmptyBase {
}
