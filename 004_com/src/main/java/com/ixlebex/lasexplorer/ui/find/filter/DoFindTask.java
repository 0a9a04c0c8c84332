/*
 * Runs a filtered search against Database as a background task and reports the outcome through a
 * callback. Two factories build the task: findByCriteria for flag, header, curve, well-list and
 * API-length filters, and findMarked for a set of marked entries only. doBackgroundWork times the
 * Database.doFindFiltered call, keeps the returned count, then tells the callback whether stop was
 * called in the meantime. stop raises the cancel flag and cancels the statement running on the
 * shared database connection.
 */
package com.ixlebex.lasexplorer.ui.find.filter;

import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;

import java.awt.Window;
import java.util.List;
import java.util.Map;

public class DoFindTask extends BackgroundWork
{
	public interface ICallback
	{
		enum TStatus
		{
			COMPLETED, CANCELLED
		};
		
		void completed(DoFindTask task, TStatus status);
	}

	private ICallback				callback;
	private long					duration;
	private long					numFound;
	/**
	 * Volatile so that a flag set by stop from another thread is seen when the worker chooses the
	 * callback status.
	 */
	private volatile boolean		cancelled;
	private boolean					cleanedFilter;
	private boolean					attentionFilter;
	private boolean					cantProcessFilter;
	private List<Map<String, String>>	headerFilters;
	private List<String>			curveFilters;
	private boolean					allCurves;
	private String					wellList;
	private Integer					apiLength;
	private boolean[]				findMarked;
	private boolean					searchOriginalFiles;

	public static DoFindTask findByCriteria(Window window, TaskType taskType,
	     boolean cleanedFilter, boolean attentionFilter, boolean cantProcessFilter,
	     List<Map<String, String>> headerFilters, List<String> curveFilters,
	     boolean allCurves, String wellList, Integer apiLength,
	     boolean searchOriginalFiles, ICallback callback)
	{
		DoFindTask task = new DoFindTask(window, taskType, cleanedFilter,
		     attentionFilter, cantProcessFilter, headerFilters, curveFilters, allCurves,
		     wellList, apiLength, null, searchOriginalFiles, callback);
		return task;
	}

	public static DoFindTask findMarked(Window window, TaskType taskType,
	     boolean[] marks, ICallback callback)
	{
		// Passes no criteria filters, only the marks, and always searches the original files.
		DoFindTask task = new DoFindTask(window, taskType, false, false, false, null,
		     null, false, null, null, marks, true, callback);
		return task;
	}

	private DoFindTask(Window window, TaskType taskType,
	     boolean cleanedFilter, boolean attentionFilter, boolean cantProcessFilter,
	     List<Map<String, String>> headerFilters, List<String> curveFilters,
	     boolean allCurves, String wellList, Integer apiLength,
	     boolean[] findMarked, boolean searchOriginalFiles, ICallback callback)
	{
		super(window, taskType);
		this.cleanedFilter = cleanedFilter;
		this.attentionFilter = attentionFilter;
		this.cantProcessFilter = cantProcessFilter;
		this.headerFilters = headerFilters;
		this.curveFilters = curveFilters;
		this.allCurves = allCurves;
		this.wellList = wellList;
		this.apiLength = apiLength;
		this.findMarked = findMarked;
		this.searchOriginalFiles = searchOriginalFiles;
		this.callback = callback;
	}

	@Override
	public void doBackgroundWork() throws Throwable
	{
		Thread.currentThread().setName(getClass().getSimpleName());
		setProgressPercentage(0);
		long ts = System.currentTimeMillis();
		// Blocks until the database query ends; stop cancels the running statement to cut this
		// short.
		numFound = Database.doFindFiltered(cleanedFilter, attentionFilter,
		     cantProcessFilter, headerFilters, curveFilters, allCurves, wellList,
		     findMarked, apiLength, searchOriginalFiles);
		duration = System.currentTimeMillis() - ts;
		// The callback runs before progress is set to 100, with duration and numFound already
		// stored for it to read.
		callback.completed(this, cancelled ? ICallback.TStatus.CANCELLED : ICallback.TStatus.COMPLETED);
		setProgressPercentage(100);
	}

	@Override
	public void stop()
	{
		cancelled = true;
		Database.conn.cancelRunningStatement();
	}

	/**
	 * Elapsed milliseconds of the doFindFiltered call alone; zero until the work has run.
	 */
	public long getDuration()
	{
		return duration;
	}

	public long getNumFound()
	{
		return numFound;
	}
}
