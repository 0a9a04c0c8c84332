package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service;

import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;

/**
 * Guards state-changing REST calls against cross-site requests: the caller must send the
 * "X-Atlassian-Token: no-check" header, which a cross-site form or link cannot set.
 */
@Scanned
@Named
@ExportAsService
public class CsrfService {
    public static final String TOKEN_HEADER = "X-Atlassian-Token";
    public static final String NO_CHECK = "no-check";

    public boolean validateToken(HttpServletRequest request) {
        return NO_CHECK.equals(request.getHeader(TOKEN_HEADER));
    }
}
