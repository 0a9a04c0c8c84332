/*
 * Contract for turning a string into an encrypted string and back.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service;

public interface EncryptionService {
    
    String encrypt(String input);
    String decrypt(String input);
}
