/*
 * Holds the names, descriptions and custom field type keys for the Jira issue types, screens,
 * screen schemes, custom fields and workflows the connector sets up. These cover two request
 * kinds, Service Catalog product requests and Systems Manager Automation executions, plus two
 * standalone JSON fields. ResourceInitializerServiceImpl reads these constants and implements
 * initialise. ResourcesInitializer calls initialise and keeps calling it on later triggers until
 * it returns true. Changing a value here changes the name or type key passed to the factories that
 * build each resource.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

public interface ResourceInitializerService {

    Long ISSUE_TYPE_DEFAULT_AVATAR_ID = 10307L;
    String SCREEN_TAB_DEFAULT_NAME = "Default fields";
    /**
     * Full type key of the multi-user picker, used unchanged for both approver fields;
     * ResourcesInitializer also checks that Jira reports this type before it lets initialisation
     * run, so it doubles as a readiness check for custom field types.
     */
    String MULTI_USER_SELECT_WIDGET = "com.atlassian.jira.plugin.system.customfieldtypes:multiuserpicker";

    String SVC_CAT_PROD_ISSUE_TYPE_NAME = "AWS Service Catalog Request";
    String SVC_CAT_PROD_ISSUE_TYPE_DESCRIPTION = "For products coming from AWS Service Catalog";

    String SVC_CAT_PROD_SCREEN_ORDER_NAME = "AWS Service Catalog :: Order product";
    String SVC_CAT_PROD_SCREEN_ORDER_DESCRIPTION = "Screen to request an AWS Service Catalog product";
    String SVC_CAT_PROD_SCREEN_VIEW_NAME = "AWS Service Catalog :: View provisioned product";
    String SVC_CAT_PROD_SCREEN_VIEW_DESCRIPTION = "Screen to view an AWS Service Catalog provisioned product";
    String SVC_CAT_PROD_SCREEN_UPDATE_NAME = "AWS Service Catalog :: Update provisioned product";
    String SVC_CAT_PROD_SCREEN_UPDATE_DESCRIPTION = "Screen to update an AWS Service Catalog provisioned product";
    String SVC_CAT_PROD_FIELD_SCREEN_SCHEME_NAME = "AWS Service Catalog Screen Scheme";
    String SVC_CAT_PROD_FIELD_SCREEN_SCHEME_DESCRIPTION = "Screen scheme for all AWS Service Catalog screens";
    /**
     * Display name of the JSON request-detail field; it goes onto the order, view and update
     * screens of the Service Catalog screen scheme together with the approvers field.
     */
    String SVC_CAT_PROD_PRODUCT_REQUEST_DETAIL_FIELD_NAME = "AWS Product Request Detail";
    // must be prepended with the plugin key and ':'
    String SVC_CAT_PROD_PRODUCT_REQUEST_DETAIL_FIELD_TYPE = "aws-request-product-field";
    String SVC_CAT_PROD_PRODUCT_REQUEST_DETAIL_FIELD_DESCRIPTION = "JSON object containing metadata on the request to provision the product from AWS Service Catalog";
    /**
     * This name is also passed to the provisioned product workflow factory as its approvers field
     * name, so renaming it changes the field that workflow is built against.
     */
    String SVC_CAT_PROD_APPROVERS_FIELD_NAME = "AWS Product Approvers";
    String SVC_CAT_PROD_APPROVERS_FIELD_DESCRIPTION = "Optionally specify individual users to nominate for approval if approval is required. If not supplied where approval is required, all current users in the approval groups on the portfolio will be nominated. If approval is not required, this field has no effect.";
    String SVC_CAT_PROD_JSD_REQUEST_TYPE_NAME = "Request AWS Service Catalog Product";
    String SVC_CAT_PROD_JSD_REQUEST_TYPE_DESCRIPTION = "Submit a request to provision a product from the AWS Service Catalog";

    String SSM_AUTOMATION_ISSUE_TYPE_NAME = "AWS Systems Manager Automation Request";
    String SSM_AUTOMATION_ISSUE_TYPE_DESCRIPTION = "For automation executing in AWS Systems Manager";

    String SSM_AUTOMATION_SCREEN_ORDER_NAME = "AWS Systems Manager Automation :: Request Execution";
    String SSM_AUTOMATION_SCREEN_ORDER_DESCRIPTION = "Screen to request execution of an AWS Systems Manager automation document";
    String SSM_AUTOMATION_SCREEN_VIEW_NAME = "AWS Systems Manager Automation :: View Execution";
    String SSM_AUTOMATION_SCREEN_VIEW_DESCRIPTION = "Screen to view an AWS Systems Manager Automation execution";
    String SSM_AUTOMATION_SCREEN_UPDATE_NAME = "AWS Systems Manager Automation :: Update Execution";
    String SSM_AUTOMATION_SCREEN_UPDATE_DESCRIPTION = "Screen to update an AWS Systems Manager Automation execution";
    String SSM_AUTOMATION_FIELD_SCREEN_SCHEME_NAME = "AWS Systems Manager Automation Screen Scheme";
    String SSM_AUTOMATION_FIELD_SCREEN_SCHEME_DESCRIPTION = "Screen scheme for all AWS Systems Manager Automation Execution screens";
    /**
     * Display name of the Systems Manager JSON request-detail field, placed on the three Systems
     * Manager screens next to the approvers field.
     */
    String SSM_AUTOMATION_REQUEST_DETAIL_FIELD_NAME = "AWS Systems Manager Automation Request Detail";
    // must be prepended with the plugin key and ':'
    String SSM_AUTOMATION_REQUEST_DETAIL_FIELD_TYPE = "aws-request-ssm-automation-field";
    String SSM_AUTOMATION_REQUEST_DETAIL_FIELD_DESCRIPTION = "JSON object containing metadata on the request to execute an automation document from AWS Systems Manager";
    /**
     * Passed to the Systems Manager workflow factory in the same way as the Service Catalog
     * approvers name, so it must stay in step with the field created under this name.
     */
    String SSM_AUTOMATION_APPROVERS_FIELD_NAME = "AWS Systems Manager Automation Approvers";
    String SSM_AUTOMATION_APPROVERS_FIELD_DESCRIPTION = "Optionally specify individual users to nominate for approval if approval is required. ";
    String SSM_AUTOMATION_JSD_REQUEST_TYPE_NAME = "Request AWS Systems Manager Automation Execution";
    String SSM_AUTOMATION_JSD_REQUEST_TYPE_DESCRIPTION = "Submit a request to execute an automation document from AWS Systems Manager";

    /**
     * Created as a field on its own; initialise puts it on no screen scheme.
     */
    String SSM_AUTOMATION_SUGGESTED_REMEDIATIONS_FIELD_NAME = "AWS Systems Manager Automation Suggested Remediations";
    // must be prepended with the plugin key and ':'
    String SSM_AUTOMATION_SUGGESTED_REMEDIATIONS_FIELD_TYPE = "aws-ssm-automation-suggested-remediations";
    String SSM_AUTOMATION_SUGGESTED_REMEDIATIONS_FIELD_DESCRIPTION = "JSON object containing metadata on the remediations suggested from AWS Systems Manager";

    /**
     * Like the remediations field, this one is created without being placed on any screen scheme.
     */
    String AWS_CONFIG_LINKED_RESOURCES_FIELD_NAME = "AWS Config Linked Resources";
    // must be prepended with the plugin key and ':'
    String AWS_CONFIG_LINKED_RESOURCES_FIELD_TYPE = "aws-config-linked-resources";
    String AWS_CONFIG_LINKED_RESOURCES_FIELD_DESCRIPTION = "JSON object containing metadata on the linked resources in AWS Config";

    /**
     * A custom field known by its display name.
     */
    final class FieldDefinition {
        private final String name;

        FieldDefinition(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Implicitly public static final; it refers to a custom field by display name only, and
     * initialise creates no field with this name.
     */
    FieldDefinition AWS_FINDING_ID_FIELD = new FieldDefinition("AWS Security Hub Finding ID");

    /**
     * Returns true once all resources are in place and false when the work should be deferred;
     * ResourcesInitializer stores the result and calls again on its next trigger while it is
     * false.
     */
    boolean initialise();

}
