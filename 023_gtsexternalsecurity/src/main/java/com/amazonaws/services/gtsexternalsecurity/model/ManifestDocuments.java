package com.amazonaws.services.gtsexternalsecurity.model;

public class ManifestDocuments  {
    
    private String manifestId;
    /**
     * <p>List of printable manifests with the document encoded as Base64. </p>
     */ 
    private java.util.List<PrintableManifest> printableManifestList;

    /**
     * Default constructor for a new ManifestDocuments object.  Callers should use the
     * setter or fluent setter (with...) methods to initialize this object after creating it.
     */
    public ManifestDocuments() {
    }
    
    
    
    public String getManifestId() {
        return manifestId;
    }
    
    public void setManifestId(String manifestId) {
        this.manifestId = manifestId;
    }
    
    /**
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ManifestDocuments withManifestId(String manifestId) {
        this.manifestId = manifestId;
        return this;
    }

    
    
    /**
     * <p>List of printable manifests with the document encoded as Base64. </p>
     *
     * @return <p>List of printable manifests with the document encoded as Base64. </p>
     */
    public java.util.List<PrintableManifest> getPrintableManifestList() {
        /* Lazily create the list so callers always get one to add to */
        if (printableManifestList == null) {
            // After this runs the getter never returns null, so toString, hashCode and equals all
            // create the list. As a result, a list cleared to null equals an empty list, and
            // toString prints "PrintableManifestList: [], ".
            printableManifestList = new java.util.ArrayList<PrintableManifest>();
        }

        return printableManifestList;
    }
    
    /**
     * <p>List of printable manifests with the document encoded as Base64. </p>
     *
     * @param printableManifestList <p>List of printable manifests with the document encoded as Base64. </p>
     */
    public void setPrintableManifestList(java.util.Collection<PrintableManifest> printableManifestList) {
        // Null clears the field. The next get replaces it with a new empty list.
        if (printableManifestList == null) {
            this.printableManifestList = null;
            return;
        }

        // Copies into a new list so later changes to the caller's collection do not show here. The
        // elements themselves are shared, and null elements are kept.
        java.util.List<PrintableManifest> printableManifestListCopy = new java.util.ArrayList<PrintableManifest>(printableManifestList.size());
        printableManifestListCopy.addAll(printableManifestList);
        this.printableManifestList = printableManifestListCopy;
    }
    
    /**
     * <p>List of printable manifests with the document encoded as Base64. </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param printableManifestList <p>List of printable manifests with the document encoded as Base64. </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ManifestDocuments withPrintableManifestList(PrintableManifest... printableManifestList) {
        // Appends to whatever list is already held instead of replacing it, unlike the Collection
        // overload below. Calling it twice keeps both batches.
        if (getPrintableManifestList() == null) setPrintableManifestList(new java.util.ArrayList<PrintableManifest>(printableManifestList.length));
        for (PrintableManifest value : printableManifestList) {
            getPrintableManifestList().add(value);
        }
        return this;
    }
    
    /**
     * <p>List of printable manifests with the document encoded as Base64. </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param printableManifestList <p>List of printable manifests with the document encoded as Base64. </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ManifestDocuments withPrintableManifestList(java.util.Collection<PrintableManifest> printableManifestList) {
        // Replaces the list, or clears it on null, copying the same way setPrintableManifestList
        // does.
        if (printableManifestList == null) {
            this.printableManifestList = null;
        } else {
            java.util.List<PrintableManifest> printableManifestListCopy = new java.util.ArrayList<PrintableManifest>(printableManifestList.size());
            printableManifestListCopy.addAll(printableManifestList);
            this.printableManifestList = printableManifestListCopy;
        }

        return this;
    }

    

    /**
     * Returns a string representation of this object. This is useful for testing and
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
        if (getManifestId() != null) sb.append("ManifestId: " + getManifestId() + ", ");
        if (getPrintableManifestList() != null) sb.append("PrintableManifestList: " + getPrintableManifestList() + ", ");
        sb.append("}"); 
        return sb.toString();
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;
        
        hashCode = prime * hashCode + ((getManifestId() == null) ? 0 : getManifestId().hashCode()); 
        // List.hashCode depends on element order and on each PrintableManifest's hashCode.
        hashCode = prime * hashCode + ((getPrintableManifestList() == null) ? 0 : getPrintableManifestList().hashCode());
    return hashCode;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        if (obj instanceof ManifestDocuments == false) return false;
        ManifestDocuments other = (ManifestDocuments)obj;

        if (other.getManifestId() == null ^ this.getManifestId() == null) return false;
        if (other.getManifestId() != null && other.getManifestId().equals(this.getManifestId()) == false) return false; 
        if (other.getPrintableManifestList() == null ^ this.getPrintableManifestList() == null) return false;
        // List equality is ordered and element-wise, so the same manifests in another order make
        // the objects unequal.
        if (other.getPrintableManifestList() != null && other.getPrintableManifestList().equals(this.getPrintableManifestList()) == false) return false; 
    return true;
    }
    


}
