/*
 * PolicyBuilder writes each constant's name() as the principal key, e.g. "Service".
 */
package com.amazonaws.services.auth.identity.cli.policy;

public enum PrincipalProvider {
    AWS,
    Service,
}
