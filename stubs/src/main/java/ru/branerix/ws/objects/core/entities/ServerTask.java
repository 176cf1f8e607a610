// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

import java.io.Serializable;
import java.util.Date;

public class ServerTask implements Serializable {
	public static final int DAILY = 1;
	public static final int WEEKLY = 2;
	public static final int MONTHLY = 3;

	private Long id;
	private String name;
	private Date beginDate;
	private Date startTimeSchedule;
	private Integer periodicity;
	private Date nextStartTask;
	private String numbersDays;
	private Integer prevPeriod;
	private TuningEntity entity;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getStartTimeSchedule() {
		return startTimeSchedule;
	}

	public void setStartTimeSchedule(Date startTimeSchedule) {
		this.startTimeSchedule = startTimeSchedule;
	}

	public Integer getPeriodicity() {
		return periodicity;
	}

	public void setPeriodicity(Integer periodicity) {
		this.periodicity = periodicity;
	}

	public Date getNextStartTask() {
		return nextStartTask;
	}

	public void setNextStartTask(Date nextStartTask) {
		this.nextStartTask = nextStartTask;
	}

	public String getNumbersDays() {
		return numbersDays;
	}

	public void setNumbersDays(String numbersDays) {
		this.numbersDays = numbersDays;
	}

	public Integer getPrevPeriod() {
		return prevPeriod;
	}

	public void setPrevPeriod(Integer prevPeriod) {
		this.prevPeriod = prevPeriod;
	}

	public TuningEntity getEntity() {
		return entity;
	}

	public void setEntity(TuningEntity entity) {
		this.entity = entity;
	}
}
