package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Result model wrapping one list of ManifestDocuments. The getter never returns null, so callers
 * may add to the returned list directly.
 */
public class GetPrintableManifestsForTrailerResult {

    /**
     *  ManifestDocumentsList property for the result
     */
    private java.util.List<com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments> manifestDocumentsList;

    /**
     * Returns the value of the ManifestDocumentsList property for this object.
     *
     * @return The value of the ManifestDocumentsList property for this object.
     */
    public java.util.List<com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments> getManifestDocumentsList() {
        // Replaces a missing list with an empty one on first read, so this getter changes the
        // object's state. After setManifestDocumentsList(null), the next read yields a fresh empty
        // list. Because toString, hashCode and equals all go through this getter, an unset list
        // and an empty list look the same to them.
        if (manifestDocumentsList == null) {
              manifestDocumentsList = new java.util.ArrayList<com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments>();
        }
        return manifestDocumentsList;
    }

    /**
     * Sets the value of the ManifestDocumentsList property for this object.
     *
     * @param manifestDocumentsList The new value for the ManifestDocumentsList property for this object.
     */
    public void setManifestDocumentsList(java.util.Collection<com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments> manifestDocumentsList) {
        if (manifestDocumentsList == null) {
            this.manifestDocumentsList = null;
            return;
        }

        // This is a shallow copy. Later changes to the caller's collection do not reach this
        // object, but the ManifestDocuments elements are shared.
        java.util.List<com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments> manifestDocumentsListCopy = new java.util.ArrayList<com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments>(manifestDocumentsList.size());
        manifestDocumentsListCopy.addAll(manifestDocumentsList);
        this.manifestDocumentsList = manifestDocumentsListCopy;
    }

    /**
     * Sets the value of the ManifestDocumentsList property for this object.
     *
     * @param manifestDocumentsList The new value for the ManifestDocumentsList property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetPrintableManifestsForTrailerResult withManifestDocumentsList(com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments... manifestDocumentsList) {
        if (getManifestDocumentsList() == null) {
            setManifestDocumentsList(new java.util.ArrayList<ManifestDocuments>(manifestDocumentsList.length));
        }
        // Appends to the list already held instead of replacing it; the Collection overload
        // replaces. Passing a null array throws NullPointerException here.
        for (com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments value : manifestDocumentsList) {
            getManifestDocumentsList().add(value);
        }
        return this;
    }

    /**
     * Sets the value of the ManifestDocumentsList property for this object.
     *
     * @param manifestDocumentsList The new value for the ManifestDocumentsList property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetPrintableManifestsForTrailerResult withManifestDocumentsList(java.util.Collection<com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments> manifestDocumentsList) {
        // Same copy and null rules as setManifestDocumentsList, but returns this for chaining.
        if (manifestDocumentsList == null) {
            this.manifestDocumentsList = null;
        } else {
            java.util.List<com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments> manifestDocumentsListCopy = new java.util.ArrayList<com.amazonaws.services.gtsexternalsecurity.model.ManifestDocuments>(manifestDocumentsList.size());
            manifestDocumentsListCopy.addAll(manifestDocumentsList);
            this.manifestDocumentsList = manifestDocumentsListCopy;
        }

        return this;
    }


    /**
     * Returns a string representation of this object; useful for testing and
     * debugging.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getManifestDocumentsList() != null)
            sb.append("ManifestDocumentsList: " + getManifestDocumentsList() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // An unset list reads as an empty ArrayList, whose hash is 1, so a result with nothing set
        // hashes to 31 * 1 + 1 = 32.
        hashCode = prime * hashCode + ((getManifestDocumentsList() == null) ? 0 : getManifestDocumentsList().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof GetPrintableManifestsForTrailerResult == false)
            return false;
        GetPrintableManifestsForTrailerResult other = (GetPrintableManifestsForTrailerResult)obj;

        if (other.getManifestDocumentsList() == null ^ this.getManifestDocumentsList() == null)
            return false;
        if (other.getManifestDocumentsList() != null && other.getManifestDocumentsList().equals(this.getManifestDocumentsList()) == false)
            return false;
        return true;
    }

}
