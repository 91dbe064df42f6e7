/*
 * An empty class that declares no constants, fields or methods.
 */
package com.cyverel.dev.driver.constant;

public class Const {

}
