/*
 * Holds a date and a string set at construction; only the date has a getter.
 */
package com.qualato.test;

import java.util.Date;

class TBean
{
	private Date date;
	
	private String value;
	
	public TBean(Date date, String value)
	{
		this.date = date;
		this.value = value;
	}
	
	public Date getDate()
	{
		return date;
	}
}
