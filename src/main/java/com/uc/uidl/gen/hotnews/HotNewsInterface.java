/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.uc.uidl.gen.hotnews;

public class HotNewsInterface {
}
