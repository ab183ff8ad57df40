// Stand-in for Rong IM's (io.rong.imlib) exception of registerMessageType.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
}
