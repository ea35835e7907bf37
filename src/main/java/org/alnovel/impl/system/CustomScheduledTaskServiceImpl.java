/*
 * Keeps user-defined scheduled tasks that run scripts on a recurrence: it validates and saves
 * them, works out each next execution time, lists the tasks that are due and runs them while
 * keeping execution logs. A run has three separate transactions. createInitialLog checks that the
 * task is enabled and due, opens a RUNNING log and moves nextExecution forward. doRun runs the
 * script and rolls back its changes on failure. finishLog records SUCCESS or ERROR.
 * TaskExecutionData carries ids, names, the message, the time taken and the error between them. On
 * startup, logs still marked RUNNING become ERROR.
 */
package org.alnovel.impl.system;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomScheduledTask;
import org.alnovel.entities.system.CustomScheduledTaskLog;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QCustomScheduledTask;
import org.alnovel.entities.system.QCustomScheduledTaskLog;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationInitializationListener;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.utils.persistence.CustomProjection;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDTO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskData;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDetailedVO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogQuery;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogStatus;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogVO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

@Service
public class CustomScheduledTaskServiceImpl extends CRUDServiceImpl<CustomScheduledTask, QCustomScheduledTask, CustomScheduledTaskDTO, CustomScheduledTaskData, Void>
		implements CustomScheduledTaskServiceLocal, ApplicationInitializationListener {

	/**
	 * Shared log alias used by the plain log queries, as the join alias in list and
	 * listIdsForRunningNow, and as a projection source in VOProjection.
	 */
	private static QCustomScheduledTaskLog l = QCustomScheduledTaskLog.customScheduledTaskLog;

	@Autowired
	private CustomScriptServiceLocal customScriptService;
	@Autowired
	private InvokerHandler invokerHandler;
	@Autowired
	private RawEntityManagerHandler rawEntityManagerHandler;
	@Autowired
	private BackgroundTaskHandler backgroundTaskHandler;

	public CustomScheduledTaskServiceImpl() {
		super(CustomScheduledTask.class, QCustomScheduledTask.customScheduledTask, CustomScheduledTaskDTO.class);
	}

	@Override
	public Date getNextExecution(final CustomScheduledTask task) {
		if (!task.isEnabled()) {
			return null;
		}
		Date lastExecution = from(l).where(l.task().eq(task)).orderBy(l.date.desc()).singleResult(l.date);
		boolean neverRun = lastExecution == null;
		if (neverRun) {
			lastExecution = new Date();
		}

		// Apply the timezone to know days / hours
		ConfigurationAccessor configuration = configurationHandler.getAccessor(task.getNetwork());
		TimeZone timeZone = configuration.getTimeZone();
		// The calendar uses the network's zone so that the hour, weekday and day-of-month fields
		// match local time.
		Calendar nextExecution = Calendar.getInstance(timeZone);
		nextExecution.setTime(lastExecution);

		// Set minutes, seconds and milis to zero
		nextExecution.set(Calendar.MINUTE, 0);
		nextExecution.set(Calendar.SECOND, 0);
		nextExecution.set(Calendar.MILLISECOND, 0);

		TimeInterval recurrence = task.getRecurrence();
		switch (recurrence.getField()) {
			case HOURS:
				// A never-run hourly task uses 1 instead of the amount, so its first run falls at
				// the next full hour.
				int amountToAdd = neverRun ? 1 : recurrence.getAmount().intValue();
				nextExecution.add(Calendar.HOUR_OF_DAY, amountToAdd);
				break;
			case DAYS:
				nextExecution.set(Calendar.HOUR_OF_DAY, task.getHour());
				if (!neverRun && nextExecution.getTime().before(new Date())) {
					// If pretended execution hour is already past, add day n times: n = recurrence amount
					nextExecution.add(Calendar.DAY_OF_MONTH, recurrence.getAmount());
				}
				break;
			case WEEKS:
				nextExecution.set(Calendar.HOUR_OF_DAY, task.getHour());
				// Maps the enum ordinal 0..6 onto Calendar's DAY_OF_WEEK numbering 1..7.
				int dayOfWeek = task.getDayWeek().ordinal() + 1;
				// Add 1 day incrementally till we find the day of week we need
				while (nextExecution.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
					nextExecution.add(Calendar.DAY_OF_MONTH, 1);
				}
				// Add the recurrence amount in weeks, as days
				nextExecution.add(Calendar.DAY_OF_MONTH, recurrence.getAmount().intValue() * 7);
				break;
			case MONTHS:
				nextExecution.set(Calendar.HOUR_OF_DAY, task.getHour());
				// Add 1 month to the last possible execution
				nextExecution.add(Calendar.MONTH, 1);
				// set the day of month as configured
				nextExecution.set(Calendar.DAY_OF_MONTH, task.getDayMonth());
				break;
			default:
				throw new IllegalArgumentException("Tasks accept recurrence between hours and months");
		}
		return nextExecution.getTime();
	}

	@Override
	public List<CustomScheduledTaskDetailedVO> list() throws FrameworkException {
		final QCustomScheduledTaskLog l1 = new QCustomScheduledTaskLog("l1");
		DBQuery<Date> subQuery = subQuery(l1).select(l1.date.max()).where(l1.task().eq($));
		DBQuery<?> query = from().leftJoin(l).on(l.task().eq($)).where(l.id.isNull().or(l.date.eq(subQuery)))
				.orderBy($.name.asc());
		return query.list(new VOProjection());
	}

	@Override
	public List<Long> listIdsForRunningNow() {
		QCustomScheduledTaskLog l1 = new QCustomScheduledTaskLog("l1");
		return from().leftJoin(l).on(l.task().eq($).and(
				l.date.eq(subQuery(l1).where(l1.task().eq(l.task())).select(l1.date.max())))).where(
				$.enabled.isTrue(),
				$.nextExecution.past(),
				// Skip tasks whose last execution is still running
				l.id.isNull().or(l.status.ne(CustomScheduledTaskLogStatus.RUNNING))).list($.id);
	}

	@Override
	public CustomScheduledTask newEntity(Void params) {
		CustomScheduledTask scheduledTask = new CustomScheduledTask();
		scheduledTask.setEnabled(true);
		scheduledTask.setRecurrence(TimeInterval.ONE_DAY);
		scheduledTask.setHour(0);
		return scheduledTask;
	}

	@Override
	public void onApplicationInitialization() {
		List<CustomScheduledTaskLog> wereRunning = rawEntityManagerHandler.from(l)
				.where(l.status.eq(CustomScheduledTaskLogStatus.RUNNING)).list(l);
		for (final CustomScheduledTaskLog log : wereRunning) {
			getLogger().info("Custom scheduled task {} was running when the server was shut down. Marking the execution log as error.", log.getTask().getName());
			invokerHandler.runAs(InvocationContext.system(log.getNetwork()), () -> {
				log.setStatus(CustomScheduledTaskLogStatus.ERROR);
				log.setMessage(message(SystemKeys.ScheduledTasks.ERROR_INTERRUPTED_ON_SHUTDOWN));
				return null;
			});
		}
	}

	@Override
	public void run(Long taskId) throws FrameworkException {
		Date startDate = new Date();
		TaskExecutionData data = null;
		try {
			data = createInitialLog(startDate, taskId);
			if (data == null) {
				// The task is disabled or not due yet
				return;
			}
		} catch (final AlnovelException e) {
			throw e;
		} catch (final Exception e) {
			if (data == null) {
				getLogger().error("Couldn't prepare the execution of a scheduled task", e);
			} else {
				getLogger().error(
						new StringBuilder("Couldn't prepare the execution of the scheduled task '").append(data.taskName)
								.append("' on network '").append(data.networkName).append("'").toString(), e);
			}
			return;
		}

		// Script failures are stored in data.error instead of being thrown, so that finishLog
		// always records the outcome.
		try {
			doRun(data);
		} catch (final Exception e) {
			getLogger().error(
					new StringBuilder("Error running the scheduled task '").append(data.taskName)
							.append("' on network '").append(data.networkName).append("'").toString(), e);
			data.error = e;
		}

		finishLog(data);
	}

	@Override
	public void runNow(CustomScheduledTaskVO vo) throws FrameworkException {
		final CustomScheduledTask task = conversionHandler.convert(CustomScheduledTask.class, vo);
		if (task == null) {
			throw new EntityNotFoundException(CustomScheduledTask.class);
		}
		Date now = new Date();
		if (task.getNextExecution() == null || task.getNextExecution().after(now)) {
			// Force the scheduled task to run now
			task.setNextExecution(now);
			// Run in background
			backgroundTaskHandler.schedule(RunScheduledBackgroundTask.class, task.getId());
		}
		final CustomScheduledTaskLog lastLog = getLastLog(task);

		// Once the current transaction is committed, we'll loop for some time checking if the background task is already running
		InvocationContext.ensure().addCommitListener(false, true, () -> {
			try {
				for (int i = 0; i < 6; i++) {
					Pair<CustomScheduledTaskLog, Boolean> pair = transactionHandler.run(TransactionLevel.READ_ONLY,
							new TransactionCallback<CustomScheduledTaskLog>() {
								@Override
								public CustomScheduledTaskLog doInTransaction(TransactionStatus status) {
									return getLastLog(task);
								}
							});
					CustomScheduledTaskLog currentLastLog = pair.getFirst();
					// The null check covers a task that has no log yet. When lastLog is null, any
					// log found counts as new.
					if (currentLastLog != null && !currentLastLog.equals(lastLog)) {
						// A new log has been created - it should be already running
						return;
					}
					// Sleep for half a second, maximum of 3 seconds
					Thread.sleep(500);
				}
			} catch (Exception e) {
				getLogger().warn("Error while checking whether the custom scheduled task " + task.getName() + " has started running", e);
			}
		});
	}

	@Override
	public Page<CustomScheduledTaskLogVO> searchLogs(CustomScheduledTaskLogQuery params) throws FrameworkException {
		Long taskId = params.getTaskId();
		if (taskId == null) {
			throw new ValidationException();
		}
		DBQuery<?> query = from(l).where(l.task().id.eq(taskId));
		if (CollectionHelper.isNotEmpty(params.getStatus())) {
			query.where(l.status.in(params.getStatus()));
		}
		if (params.getDate() != null) {
			DatePeriod period = conversionHandler.convert(DatePeriod.class, params.getDate());
			query.where(l.date.period(period));
		}
		query.orderBy(l.date.desc());
		return query.page(CustomScheduledTaskLogVO.class, params, l);
	}

	@Override
	protected CustomScheduledTaskData getData(CustomScheduledTask customScheduledTask) {
		CustomScheduledTaskData data = new CustomScheduledTaskData();
		data.setDto(toDTO(customScheduledTask));
		data.setScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.SCHEDULED_TASK)));
		return data;
	}

	@Override
	protected Object onBeforeSave(CustomScheduledTask task, CustomScheduledTask currentCopy) {
		Date nextExecution = getNextExecution(task);
		task.setNextExecution(nextExecution);
		switch (task.getRecurrence().getField()) {
			case HOURS:
				task.setHour(null);
				task.setDayMonth(null);
				task.setDayWeek(null);
				break;
			case DAYS:
				task.setDayMonth(null);
				task.setDayWeek(null);
				break;
			case WEEKS:
				task.setDayMonth(null);
				break;
			case MONTHS:
				task.setDayWeek(null);
				break;
			default:
				throw new ValidationException();
		}
		return null;
	}

	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
		// Registers how tasks, and logs through their task, reach their network.
		networkPathRegistry.register($.network());
		networkPathRegistry.register(l.task().network());

	}

	@Override
	protected Validator resolveValidator(CustomScheduledTaskDTO dto) {
		Validator validator = new Validator();
		validator.property(CustomScheduledTaskDTO.SCRIPT, SystemKeys.ScheduledTasks.SCRIPT).required().entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
			@Override
			protected boolean isValid(Object object, Object property, CustomScript entity) {
				if (entity.getType() == ScriptType.SCHEDULED_TASK) {
					return true;
				}
				return false;
			}
		});

		Property recurrenceProp = validator.property(CustomScheduledTaskDTO.RECURRENCE, SystemKeys.ScheduledTasks.RECURRENCE);
		recurrenceProp.required().positiveIntegerNonZero();

		TimeIntervalDTO recurrence = dto.getRecurrence();
		TimeField field = recurrence == null ? null : recurrence.getField();
		if (field != null) {
			switch (field) {
				case HOURS: // fall through
				case DAYS:
					// No value needed
					break;
				case WEEKS:
					validator.property(CustomScheduledTaskDTO.DAY_WEEK, SystemKeys.ScheduledTasks.DAY)
							.required();
					break;
				case MONTHS:
					// When using months the day of month is limited to the range 1 - 28
					validator.property(CustomScheduledTaskDTO.DAY_MONTH, SystemKeys.ScheduledTasks.DAY)
							.required().between(1, 28);
					break;
				default:
					// Any other time field, such as smaller units, is rejected.
					recurrenceProp.invalid();
					break;
			}
			if (field != TimeField.HOURS) {
				validator.property(CustomScheduledTaskDTO.HOUR, SystemKeys.ScheduledTasks.HOUR)
						.required().between(0, 23);
			}
		}
		return validator;
	}

	/**
	 * Runs as the system context in a read-write transaction. It returns null when the task is
	 * disabled or its nextExecution is after startDate. An existing RUNNING log for the task is
	 * reused, and otherwise a new one dated startDate is persisted. Tasks without a network are
	 * named "<global>" for the error messages.
	 */
	private TaskExecutionData createInitialLog(final Date startDate, final Long taskId) {
		// Create an initial log
		return invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, new TransactionCallback<TaskExecutionData>() {
			@Override
			public TaskExecutionData doInTransaction(TransactionStatus status) {
				CustomScheduledTask task = rawEntityManagerHandler.find(CustomScheduledTask.class, taskId);
				if (!task.isEnabled()) {
					return null;
				}
				if (task.getNextExecution().after(startDate)) {
					return null;
				}
				CustomScheduledTaskLog log = from(l).where(l.task().eq(task), l.status.eq(CustomScheduledTaskLogStatus.RUNNING)).singleResult(l);
				if (log == null) {
					log = new CustomScheduledTaskLog();
					log.setStatus(CustomScheduledTaskLogStatus.RUNNING);
					log.setTask(task);
					log.setDate(startDate);
					entityManagerHandler.persist(log);
				}
				// Update the next execution
				Date nextExecution = getNextExecution(task);
				task.setNextExecution(nextExecution);
				return new TaskExecutionData(SimpleEntity.getId(task.getNetwork()), task.getNetwork() == null ? "<global>"
						: task.getNetwork().getName(), task.getName(), log.getId());
			}
		});
	}

	/**
	 * Binds the task and its log under the interface's attribute names and returns the script's
	 * String result, which becomes the log message.
	 */
	private String doRun(CustomScheduledTaskLog log, TaskExecutionData data) {
		CustomScheduledTask task = log.getTask();
		return customScriptService.newAccessor(task.getScript(), task.getScriptParameters()).
				bind(ATTR_SCHEDULED_TASK, task).
				bind(ATTR_LOG, log).
				run(String.class);
	}

	/**
	 * Runs in the task's network context. The flush inside the try makes pending write errors
	 * count as script errors. On failure the transaction is marked rollback-only and timeTaken
	 * stays unset.
	 */
	private void doRun(final TaskExecutionData data) {
		runWithContext(data, new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				CustomScheduledTaskLog log = find(CustomScheduledTaskLog.class, data.logId);
				long startTime = System.currentTimeMillis();
				try {
					data.logMessage = doRun(log, data);
					rawEntityManagerHandler.flush();
					data.timeTaken = (int) (System.currentTimeMillis() - startTime);
				} catch (Throwable t) {
					status.setRollbackOnly();
					data.error = t;
				}
			}
		});
	}

	/**
	 * Uses its own transaction so that the outcome is saved even after the script's transaction
	 * has rolled back. Success stores the message and time taken, and an error stores the full
	 * stack trace text.
	 */
	private void finishLog(final TaskExecutionData data) {
		runWithContext(data, new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				CustomScheduledTaskLog log = find(CustomScheduledTaskLog.class, data.logId);
				if (data.error == null) {
					log.setStatus(CustomScheduledTaskLogStatus.SUCCESS);
					log.setMessage(data.logMessage);
					log.setTimeTaken(data.timeTaken);
				} else {
					log.setStatus(CustomScheduledTaskLogStatus.ERROR);
					StringWriter out = new StringWriter();
					data.error.printStackTrace(new PrintWriter(out));
					log.setErrorStackTrace(out.toString());
				}
			}
		});
	}

	/**
	 * Latest log of the task by date. runNow compares two of its results to notice a new
	 * execution.
	 */
	private CustomScheduledTaskLog getLastLog(final CustomScheduledTask task) {
		return from(l).where(l.task().eq(task)).orderBy(l.date.desc()).singleResult(l);
	}

	/**
	 * The outer transaction runs as the global system context and loads the network by id. The
	 * callback then runs in that network's context and gets the same TransactionStatus, so
	 * setRollbackOnly affects this transaction.
	 */
	private <T> T runWithContext(final TaskExecutionData data, final TransactionCallback<T> callback) {
		return invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, new TransactionCallback<T>() {
			@Override
			public T doInTransaction(final TransactionStatus status) {
				// Load the network
				final Network network = rawEntityManagerHandler.find(Network.class, data.networkId);

				return invokerHandler.runAs(InvocationContext.system(network), () -> callback.doInTransaction(status));
			}
		});
	}

	/**
	 * Mutable holder passed between the run phases. The constructor sets the ids and names, and
	 * doRun fills in logMessage, timeTaken and error for finishLog.
	 */
	private static class TaskExecutionData {
		private Long networkId;
		private String networkName;
		private String taskName;
		private Long logId;
		private String logMessage;
		private Integer timeTaken;
		private Throwable error;

		public TaskExecutionData(Long networkId, String networkName, String taskName,
								 Long logId) {
			super();
			this.networkId = networkId;
			this.networkName = networkName;
			this.taskName = taskName;
			this.logId = logId;
		}
	}

	/**
	 * For each row of list, converts the task into a detailed VO and attaches its joined last log
	 * as lastExecution. The log is null when the task never ran.
	 */
	private class VOProjection extends CustomProjection<CustomScheduledTaskDetailedVO> {
		private static final long serialVersionUID = 1L;

		private VOProjection() {
			super(CustomScheduledTaskDetailedVO.class);
			add($, l);
		}

		@Override
		protected CustomScheduledTaskDetailedVO instantiate() {
			CustomScheduledTask task = get($);
			CustomScheduledTaskLog lastLog = get(l);
			CustomScheduledTaskDetailedVO vo = conversionHandler.convert(CustomScheduledTaskDetailedVO.class, task);
			vo.setLastExecution(conversionHandler.convert(CustomScheduledTaskLogVO.class, lastLog));
			return vo;
		}
	}
}
