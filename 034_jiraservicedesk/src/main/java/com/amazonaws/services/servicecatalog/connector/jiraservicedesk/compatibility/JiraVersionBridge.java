/*
 * Calls Jira and Jira Service Desk services by reflection, matching methods by name and runtime
 * argument types rather than compiled signatures. Each public method first gets a service from
 * ComponentAccessor. It then either calls invoke directly or goes through invokeHandlingEither,
 * which also unwraps a fugue Either result. A left Either goes to a caller-supplied function,
 * which either supplies a value (null for a portal) or throws through unpackEitherError. Missing
 * methods and reflective failures surface as unchecked exceptions, and the class keeps no state
 * beyond its logger.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.compatibility;

import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.bc.issue.search.SearchService;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.web.bean.PagerFilter;
import com.atlassian.query.Query;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.servicedesk.api.ServiceDesk;
import com.atlassian.servicedesk.api.ServiceDeskManager;
import com.atlassian.servicedesk.api.portal.Portal;
import com.atlassian.servicedesk.api.portal.PortalService;
import com.atlassian.servicedesk.api.requesttype.RequestType;
import com.atlassian.servicedesk.api.requesttype.RequestTypeCreateParameters;
import com.atlassian.servicedesk.api.requesttype.RequestTypeDeleteParameters;
import com.atlassian.servicedesk.api.requesttype.RequestTypeQuery;
import com.atlassian.servicedesk.api.requesttype.RequestTypeService;
import com.atlassian.servicedesk.api.util.paging.PagedResponse;
import com.google.common.base.Function;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unchecked casts are needed because every reflective result comes back as Object and is cast to
 * the caller's generic type.
 */
@SuppressWarnings("unchecked")
public class JiraVersionBridge
{
    private static final Logger LOG = LoggerFactory.getLogger(JiraVersionBridge.class);

    /**
     * The exception thrown for a left result is caught and wrapped in invokeHandlingEither, so
     * callers get an IllegalStateException whose cause carries the project message.
     */
    public static ServiceDesk getServiceDesk(Project project)
    {
        final ServiceDeskManager sm = ComponentAccessor.getOSGiComponentInstanceOfType(ServiceDeskManager.class);
        return invokeHandlingEither(sm, "getServiceDeskForProject", new Object[] { project },
                o -> { throw new IllegalStateException(String.format(
                        "Project \"%s\" does not have service desk feature", project.getName()));
        });
    }

    /**
     * The service desk behind a customer portal, through the portal's project.
     */
    public static ServiceDesk getServiceDesk(ApplicationUser user, Portal portal)
    {
        // If the project lookup gives null, no method matches it in typesMatch, so the failure is
        // the "No method" RuntimeException rather than the service desk message.
        return getServiceDesk(ComponentAccessor.getProjectManager().getProjectObj(portal.getProjectId()));
    }

    /**
     * A left Either result (no such portal, or no access for the user) gives null.
     */
    public static Portal getPortal(ApplicationUser user, Integer portalId)
    {
        final PortalService portalService = ComponentAccessor.getOSGiComponentInstanceOfType(PortalService.class);
        return invokeHandlingEither(portalService, "getPortalForId", new Object[] { user, portalId }, o -> null);
    }

    /**
     * The search result lists its issues under getIssues() in older Jira and getResults() in newer
     * Jira; whichever the running version has is used.
     */
    public static List<Issue> searchIssues(ApplicationUser user, Query query, PagerFilter pagerFilter)
    {
        final SearchService searchService = ComponentAccessor.getComponent(SearchService.class);
        final Object results = invoke(searchService, "search", new Object[] { user, query, pagerFilter });
        // The getter is probed on the result's runtime class with no arguments, and its presence
        // alone decides which name is called.
        final String getter = findMethod(results.getClass(), "getIssues", new Object[] {}) != null ? "getIssues" : "getResults";
        return invoke(results, getter, new Object[] {});
    }

    /**
     * onError receives the raw Either object when the result is left, and whatever it returns is
     * handed back to the caller.
     */
    public static PagedResponse<RequestType> getRequestTypes(RequestTypeQuery query,
                                                             Function<Object, PagedResponse<RequestType>> onError)
    {
        final RequestTypeService requestTypeService = ComponentAccessor.getOSGiComponentInstanceOfType(
            RequestTypeService.class);
        // The user is the logged-in user, not a parameter; a null user would match no method and
        // fail in invoke.
        final ApplicationUser user = ComponentAccessor.getJiraAuthenticationContext().getLoggedInUser();
        return invokeHandlingEither(requestTypeService, "getRequestTypes", new Object[] { user, query }, onError);
    }

    public static void createRequestType(ApplicationUser user, RequestTypeCreateParameters createParams)
    {
        final RequestTypeService requestTypeService = ComponentAccessor.getOSGiComponentInstanceOfType(
            RequestTypeService.class);
        // A successful result is discarded, while a left result is turned into an exception by
        // unpackEitherError.
        invokeHandlingEither(requestTypeService, "createRequestType", new Object[] { user, createParams },
                o -> unpackEitherError(String.format("Failed to create request type \"%s\" in project \"%s\"",
                                                     createParams.name(), createParams.serviceDesk().getProjectName()),
                                       o));
    }

    public static void deleteRequestType(ApplicationUser user, RequestTypeDeleteParameters deleteParams)
    {
        final RequestTypeService requestTypeService = ComponentAccessor.getOSGiComponentInstanceOfType(
                RequestTypeService.class);
        invokeHandlingEither(requestTypeService, "deleteRequestType", new Object[] { user, deleteParams },
                o -> unpackEitherError(String.format("Failed to delete request type \"%s\" in service desk \"%s\"",
                                                     deleteParams.requestType(), deleteParams.serviceDesk()),
                                       o));
    }

    /**
     * The method is looked up on the target's concrete runtime class.
     */
    private static <T> T invoke(Object target, String methodName, Object[] params)
    {
        return invoke(target.getClass(), target, methodName, params);
    }

    /**
     * The class is passed separately from the target so callers can resolve methods on a
     * superclass, as the Either handling does. A failure thrown by the called method arrives
     * wrapped in InvocationTargetException and is wrapped again here.
     */
    private static <T> T invoke(Class<?> clazz, Object target, String methodName, Object[] params)
    {
        final Method m = findMethod(clazz, methodName, params);
        if (m == null)
        {
            throw new RuntimeException("No method '" + methodName + "' found on " + target + " (" + target.getClass() +
                    ") matching params " + Arrays.asList(params));
        }
        try
        {
            return (T) m.invoke(target, params);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the first public method, inherited ones included, whose name and argument types
     * match. getMethods has no fixed order, so if two overloads both match, either may be chosen.
     */
    private static Method findMethod(Class<?> clazz, String methodName, Object[] params)
    {
        for (Method m : clazz.getMethods())
            if (methodName.equals(m.getName()) && typesMatch(params, m.getParameterTypes()))
                return m;
        return null;
    }

    /**
     * isInstance is false for null and for primitive parameter types. For example, arguments
     * (user, 5) match a method taking (ApplicationUser, Integer) but not one taking
     * (ApplicationUser, int).
     */
    private static boolean typesMatch(Object[] params, Class<?>[] parameterTypes)
    {
        if (params.length != parameterTypes.length)
            return false;
        for (int i = 0; i < params.length; i++)
            if (!parameterTypes[i].isInstance(params[i]))
                return false;
        return true;
    }

    // Invokes the method reflectively; a fugue Either result is unwrapped, with the left side handed to onEitherLeft
    private static <T> T invokeHandlingEither(Object target, String methodName, Object[] params,
                                              Function<Object,T> onEitherLeft)
    {
        LOG.trace("Invoking {} on {}, with {}", methodName, target, params);
        Object result = invoke(target, methodName, params);
        // Either is detected by class-name prefix, and its methods are then resolved on the
        // result's direct superclass rather than its own class.
        if (result.getClass().getName().startsWith("com.atlassian.fugue.Either"))
        {
            LOG.trace("Unwrapping 'Either': {}", result);
            final Class<?> eitherClass = result.getClass().getSuperclass();
            if ((boolean) invoke(eitherClass, result, "isLeft", new Object[] {}))
            {
                try
                {
                    // Any exception from onEitherLeft, including an IllegalStateException it
                    // throws on purpose, is wrapped in a new IllegalStateException.
                    return onEitherLeft.apply(result);
                }
                catch (Exception e)
                {
                    throw new IllegalStateException(e);
                }
            }
            // right() yields a projection, and its get() extracts the success value that is
            // returned.
            result = invoke(eitherClass, result, "right", new Object[] {});
            result = invoke(result, "get", new Object[] {});
        }
        LOG.trace("Returning: {}", result);
        return (T) result;
    }

    /**
     * Walks the chain left projection, then error value, then its getMessage() object, then that
     * object's getMessage() string. It logs and throws and never returns normally; the generic
     * return type only lets it serve as a function result.
     */
    private static <T> T unpackEitherError(final String message, final Object eitherInstance)
    {
        final Class<?> eitherClass = eitherInstance.getClass().getSuperclass();
        final Object leftProjection = invoke(eitherClass, eitherInstance, "left", new Object[]{});
        final Object leftAnError = invoke(leftProjection, "get", new Object[]{});
        final Object leftErrorMessageObject = invoke(leftAnError, "getMessage", new Object[]{});
        final String leftErrorMessageString = invoke(leftErrorMessageObject, "getMessage", new Object[]{});
        LOG.error("{}: {}", message, leftErrorMessageString);
        throw new IllegalStateException(leftErrorMessageString);
    }
}
