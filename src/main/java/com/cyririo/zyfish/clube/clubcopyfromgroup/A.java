/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup;

public class A {
}
