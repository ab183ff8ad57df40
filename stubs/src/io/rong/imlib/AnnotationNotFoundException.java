package io.rong.imlib;

/** Stand-in for Rong IM's (io.rong.imlib) exception of registerMessageType. */
public class AnnotationNotFoundException extends Exception {
}
