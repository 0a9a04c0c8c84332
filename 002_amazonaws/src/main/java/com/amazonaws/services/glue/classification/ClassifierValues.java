/*
 * Declares an empty public class with no fields or methods.
 */
package com.amazonaws.services.glue.classification;

public class ClassifierValues {
}
