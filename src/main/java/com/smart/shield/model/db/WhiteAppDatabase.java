/*
 * Declares an empty public class with no fields or methods.
 */
package com.smart.shield.model.db;

public class WhiteAppDatabase{
}
