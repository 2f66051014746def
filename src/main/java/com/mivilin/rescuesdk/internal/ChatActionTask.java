/*
 * The three injected maps are all looked up by the request type, which ChatActionHandler has
 * already checked against handlers. run itself only dispatches the requested event, creates the
 * result and starts the permission check. The response is built and sent in a later executor task,
 * once the permission callback fires. The boolean passed to that callback does not change what is
 * sent. Permission fields are scanned only when the request carries data.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoRequestedEvent;
import com.mivilin.rescuesdk.api.deviceinfo.DeviceInfoSentEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Runs a single chat action request: builds the result, requests the
 * permissions it needs, sends the response and publishes the related events.
 */
public class ChatActionTask implements Runnable {

	public interface ChatActionTaskFactory {

        ChatActionTask create(@Assisted ChatActionRequest request, @Assisted ResponseSender connection);
    }

	private final Map<String, ActionProvider> handlers;
	private final Map<String, DeviceInfoRequestedEvent> requestedEvents;
	private final Map<String, DeviceInfoSentEvent> sentEvents;
	private final ChatActionRequest request;
	private final boolean hasData;
	private final ResponseSender connection;
	private final ReportWriter deviceInfoCollector;
    private final EventDispatcher dispatcher;
    private final PermissionStrategy permissionChecker;
    private ExecutorService executor;

	@Inject
	public ChatActionTask(Map<String, ActionProvider> handlers,
						  Map<String, DeviceInfoRequestedEvent> requestedEvents,
						  Map<String, DeviceInfoSentEvent> sentEvents,
						  ReportWriter deviceInfoCollector,
						  PermissionStrategy permissionChecker,
						  EventDispatcher dispatcher,
						  ExecutorService executor,
						  @Assisted ChatActionRequest request,
						  @Assisted ResponseSender connection) {

		this.deviceInfoCollector = deviceInfoCollector;
        this.permissionChecker = permissionChecker;
        this.executor = executor;

        this.request = request;
		// Fixed at construction. An empty data string skips the reflective permission scan
		// entirely.
		this.hasData = !request.getData().isEmpty();
		this.handlers = handlers;
		this.requestedEvents = requestedEvents;
		this.sentEvents = sentEvents;
		this.connection = connection;
		this.dispatcher = dispatcher;
	}

	public void run() {

		final String type = request.getType();

        // The requested event is dispatched before the result is created, so listeners see it even
        // if createResult throws.
        dispatcher.dispatch(requestedEvents.get(type));

		ActionProvider provider = handlers.get(type);
        final ActionResult result = provider.createResult();

        // The callback may run synchronously, when no permissions are needed, or later from the
        // PermissionStrategy. Either way, sending is pushed onto the executor, not done on the
        // calling thread.
        checkRequiredPermissions(result, (g) -> dispatchResultAsync(result, type, g));
	}

    private void dispatchResultAsync(final ActionResult result, final String type, final boolean grated) {
        executor.execute(()-> sendResult(result, type));
    }

    private void sendResult(final ActionResult result, final String type) {
        // The status comes from the result itself: 0 by default, 1 for ErrorDeviceInfo. The sent
        // event is dispatched only after send returns.
        final String payload = deviceInfoCollector.toReport(result);
        final ChatActionResponse response = new ChatActionResponse(request, result.getStatus(), payload);
        connection.send(response);

        dispatcher.dispatch(sentEvents.get(type));
    }

    private void checkRequiredPermissions(final ActionResult result, final PermissionCallback callback) {
        // A set, so a permission named by several fields is requested only once.
        final Set<String> permissions = new HashSet<>();

        if (hasData) {
            collectRequiredPermissions(result, permissions);
        }

        if (permissions.size() > 0) {
            permissionChecker.requestPermissions(callback, new ArrayList<>(permissions));
        } else {
            callback.onResult(true);
        }
    }

    private void collectRequiredPermissions(final ActionResult result, Set<String> permissions) {
        Class clazz = result.getClass();

		try {
			// Walks from the concrete class up to, but not including, ActionResult. For a
			// RootedDeviceInfo result this also scans the fields DeviceInfo declares.
			while (clazz != ActionResult.class) {
				final Field[] declaredFields = clazz.getDeclaredFields();

				for (Field field : declaredFields) {
				    field.setAccessible(true);

                    // A field marked DeviceInfoKey whose type is PermissionedCallable adds its
                    // permissions. A field whose declared type is an ActionResult subclass
                    // carrying DeviceInfoKey at class level is scanned recursively into the same
                    // set. For example, a field of type RootedDeviceInfo qualifies, because
                    // DeviceInfo's @DeviceInfoKey("DEVICE") is @Inherited.
                    if (field.isAnnotationPresent(DeviceInfoKey.class) && PermissionedCallable.class.isAssignableFrom(field.getType())) {
						final PermissionedCallable pc = (PermissionedCallable) field.get(result);
						permissions.addAll(Arrays.asList(pc.getPermissions()));
					} else if (ActionResult.class.isAssignableFrom(field.getType()) &&
							field.getType().isAnnotationPresent(DeviceInfoKey.class)) {
						collectRequiredPermissions((ActionResult) field.get(result), permissions);
					}
				}

                clazz = clazz.getSuperclass();
            }
		} catch (IllegalAccessException e) {
		}
	}
}
