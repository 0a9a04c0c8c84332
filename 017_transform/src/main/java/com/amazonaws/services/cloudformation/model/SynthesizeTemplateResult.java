/*
 * Carries the SynthesizeTemplate reply: the template body as a string and a list of
 * ResourceToAdopt entries. The list getter returns null until the list is set.
 * withResourceAdoptionData either replaces the list with a new ArrayList built from a collection,
 * where null clears it, or appends varargs entries after creating the list if needed. Both forms
 * return this.
 */
package com.amazonaws.services.cloudformation.model;

/**
 * Result of the SynthesizeTemplate action.
 */
public class SynthesizeTemplateResult {
    private String templateBody;
    private java.util.List<ResourceToAdopt> resourceAdoptionData;

    public String getTemplateBody() {
        return templateBody;
    }

    public void setTemplateBody(String templateBody) {
        this.templateBody = templateBody;
    }

    public java.util.List<ResourceToAdopt> getResourceAdoptionData() {
        return resourceAdoptionData;
    }

    /** Replaces the list. */
    public SynthesizeTemplateResult withResourceAdoptionData(java.util.Collection<ResourceToAdopt> resourceAdoptionData) {
        this.resourceAdoptionData = resourceAdoptionData == null ? null : new java.util.ArrayList<ResourceToAdopt>(resourceAdoptionData);
        return this;
    }

    /** Appends to the list. */
    public SynthesizeTemplateResult withResourceAdoptionData(ResourceToAdopt... resourceAdoptionData) {
        // Two appending calls with one entry each leave a list of two entries, in call order.
        if (this.resourceAdoptionData == null) {
            this.resourceAdoptionData = new java.util.ArrayList<ResourceToAdopt>();
        }
        java.util.Collections.addAll(this.resourceAdoptionData, resourceAdoptionData);
        return this;
    }
}
