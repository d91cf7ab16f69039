/*
 * Declares an empty class with no members or behavior.
 */
package com.cyririo.zyfish.fragment;

public class FragmentActivity{
}
