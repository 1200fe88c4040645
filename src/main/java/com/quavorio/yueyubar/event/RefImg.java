/*
 * Empty class with no state; an instance carries only its type.
 */
package com.quavorio.yueyubar.event;

public class RefImg {
}
