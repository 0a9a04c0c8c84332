/*
 * Mutable holder for file view export options: a fixed name, an output MIME type, a depth range, a
 * curve-footer flag and an export resolution. Only the name, and optionally the MIME type, are set
 * at construction; the depths and resolution stay null and the footer stays false until their
 * setters run.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import java.math.BigDecimal;

public class FileViewExportSettings {
	private final String name;
	private FileViewMimeType mimeType;
	private BigDecimal depthStart;
	private BigDecimal depthStop;
	private boolean showCurveFooter;

	private BigDecimal exportResolution;

	/**
	 * This constructor leaves mimeType null until setMimeType is called.
	 */
	public FileViewExportSettings(String name) {
		this.name = name;
	}

	public FileViewExportSettings(String name, FileViewMimeType mimeType) {
		this.name = name;
		this.mimeType = mimeType;
	}

	public String getName() {
		return name;
	}

	public FileViewMimeType getMimeType() {
		return mimeType;
	}
	public void setMimeType(FileViewMimeType mimeType) {
		this.mimeType = mimeType;
	}

	public BigDecimal getDepthStart() {
		return depthStart;
	}
	public void setDepthStart(BigDecimal depthStart) {
		this.depthStart = depthStart;
	}

	public BigDecimal getDepthStop() {
		return depthStop;
	}
	public void setDepthStop(BigDecimal depthStop) {
		this.depthStop = depthStop;
	}

	public boolean isShowCurveFooter() {
		return showCurveFooter;
	}
	public void setShowCurveFooter(boolean showCurveFooter) {
		this.showCurveFooter = showCurveFooter;
	}

	public BigDecimal getExportResolution() {
		return exportResolution;
	}
	public void setExportResolution(BigDecimal exportResolution) {
		this.exportResolution = exportResolution;
	}
}
