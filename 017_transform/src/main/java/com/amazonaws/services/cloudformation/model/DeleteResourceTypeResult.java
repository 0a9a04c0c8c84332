package com.amazonaws.services.cloudformation.model;

/**
 * Result of the DeleteResourceType action (no fields).
 */
public class DeleteResourceTypeResult {
}
