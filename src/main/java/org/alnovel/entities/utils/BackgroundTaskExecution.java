/*
 * Records one run of a background task as two strings, the name of the task class and a context
 * value, stored as a row of the background_task_executions table; neither value is checked or
 * interpreted here.
 */
package org.alnovel.entities.utils;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.alnovel.entities.SimpleEntity;

/**
 * The execution of a background task
 */
@Entity
@Table(name = "background_task_executions")
public class BackgroundTaskExecution extends SimpleEntity {

    private static final long serialVersionUID = -441074772145257889L;

    @Basic
    @Column(name = "class_name")
    private String className;

    @Basic
    @Column(name = "context")
    private String context;

    public String getClassName() {
        return className;
    }

    public String getContext() {
        return context;
    }

    public void setClassName(final String className) {
        this.className = className;
    }

    public void setContext(final String context) {
        this.context = context;
    }
}
