/*
 * The two statement effects; PolicyBuilder writes the constant's name verbatim as the effect.
 */
package com.amazonaws.services.auth.identity.cli.policy;

public enum Effect {
    Allow,
    Deny
}
