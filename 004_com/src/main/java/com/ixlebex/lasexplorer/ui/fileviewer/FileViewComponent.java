package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.lasexplorer.command.BackgroundWork;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.print.PrinterJob;
import java.io.File;
import java.math.BigDecimal;

import javax.swing.JDialog;

/**
 * A view panel inside the file content window. It handles its own actions as an ActionListener,
 * and its state can be read and restored through FileViewComponentState.
 */
public interface FileViewComponent extends ActionListener {
	public Component getComponent();

	public boolean isComponentVisible();

	public FileViewComponentState getComponentState();

	public void setComponentState(FileViewComponentState componentPanelState);

	public void refreshComponentState();

	public void fireDataChanged();

	public boolean isMetricDepthDisplaySelected();

	public void setDepthStart(BigDecimal depthStart);

	public void setDepthStop(BigDecimal depthStop);


	public void setScrollSettings(FileViewComponentState componentPanelState);

	public void scrollToEvent(AdjustmentEvent event);

	public void scrollToDepth(BigDecimal depth);


	public void refreshComponent(boolean expectCurveCountSame, boolean expectSetupChange);

	/**
	 * Printing gets the dialog and background-work handle of the caller, plus the print settings
	 * chosen for this job.
	 */
	public void printComponent(JDialog window, BackgroundWork backgroundWork, PrinterJob printerJob, FileViewPrintSettings printSettings);

	public void exportComponent(File saveFilePath, FileViewExportSettings exportSettings);


	public void showWarningsDialog();


	/**
	 * This method is provide a means for the containing window/frame close event to trigger any pending text component edits to be committed to the model.
	 * The focus lost event most navigation occurs outside of the LAS file edit context but this event is not triggered when closing the window/frame.
	 * When this method is invoked the LAS Document model should be updated and any validation errors noted but the context should not be closed or the LAS Model re-initialized.
	 */
	public void commitComponentEdits();


	public void dispose();
}
