/*
 * The four classifier kinds, stored by name in the ClassifierType attribute.
 */
package com.amazonaws.services.glue.mds;

public enum ClassifierType {
    LAMBDA, XML, JSON, GROK
}
