/*
 * Checked exception for malformed file content that can point at the problem by line number or by
 * depth. The text is kept in its own field rather than passed to the superclass, and getMessage
 * prefixes it with whichever location is set; when both are set through the setters, the line
 * wins.
 */
package com.ixlebex.common.exception;

import java.math.BigDecimal;

public class ExceptionFileCorrupted extends Exception
{
	private static final long serialVersionUID = -1535378602166348782L;

	private Long lineNum;

	private BigDecimal depth;

	private String message;

	public ExceptionFileCorrupted(String message)
	{
		this.message = message;
	}

	public ExceptionFileCorrupted(long lineNum, String message)
	{
		this.lineNum = lineNum;
		this.message = message;
	}

	public ExceptionFileCorrupted(BigDecimal depth, String message)
	{
		this.depth = depth;
		this.message = message;
	}

	public Long getLineNum()
	{
		return lineNum;
	}

	public void setLineNum(Long lineNum)
	{
		this.lineNum = lineNum;
	}

	public BigDecimal getDepth()
	{
		return depth;
	}

	public void setDepth(BigDecimal depth)
	{
		this.depth = depth;
	}

	@Override
	public String getMessage()
	{
		StringBuilder text = new StringBuilder();

		if (lineNum != null)
		{
			text.append("Line ").append(lineNum).append(": ");
		}
		else if (depth != null)
		{
			// toPlainString avoids exponent notation, so a depth held as 1E+3 prints as 1000.
			text.append("Depth ").append(depth.toPlainString()).append(": ");
		}

		text.append(message);
		
		return text.toString();
	}
}
