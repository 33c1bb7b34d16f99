package com.nornera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.Device;
import standin.Devices;
import standin.Server;

/** Shared test bench: settings, stand-ins on 127.0.0.1, waiting, starting Logo, stopping it all. */
final class Bench {
	static Server server;
	static Devices lan;
	static java.nio.channels.FileLock lock;

	/** One bench per machine at a time: other test runs here use the same fixed ports. */
	static void lock() throws Exception {
		if (lock == null)
			lock = java.nio.channels.FileChannel.open(java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"),
					"nornera-bench.lock"), java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE).lock();
	}

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	static void settings() {
		ctx().getSharedPreferences("ip", Context.MODE_PRIVATE).edit().putString("ip", "127.0.0.1")
				.putString("broadcast", "127.0.0.1").putString("unknown", "127.0.0.1").commit();
	}

	static void store(Device d) {
		settings();
		new PrefsHelper(ctx()).saveDevice(d.id, d.name, d.id.substring(2, 4), "", "1", "");
	}

	static Server server(String account, Device... ds) throws Exception {
		lock();
		return server = new Server(8081, account, ds);
	}

	static Devices devices(Device... ds) throws Exception {
		lock();
		return lan = new Devices(8088, ds);
	}

	static void until(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(c.getAsBoolean());
	}

	static boolean running(Class<?> c) {
		return Thread.getAllStackTraces().keySet().stream().anyMatch(c::isInstance);
	}

	/** Settings, then Logo as the launcher starts it; returns once its connection attempt is made. */
	static Logo logo() throws Exception {
		lock();
		settings();
		Logo l = Robolectric.buildActivity(Logo.class).setup().get();
		until(() -> Protocol.connectMode != 0 || running(ReconnectThread.class));
		return l;
	}

	/** Lets Logo's 3 s pass and returns the Activity it opened (the device list). */
	static <T extends Activity> T splashDone(Logo l) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		until(() -> shadowOf(l).peekNextStartedActivity() != null && Protocol.cmdReady == 0);
		return next(l);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity a) throws Exception {
		Intent i = shadowOf(a).getNextStartedActivity();
		Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
		return open(c, i);
	}

	/** setup() in the order a phone usually takes: Pz_ap's and Yjp's list thread ends before the window is shown. */
	static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
		org.robolectric.android.controller.ActivityController<T> a = Robolectric.buildActivity(c, i).create();
		for (int n = 0; n < 200 && (running(PasswordThread.class) || running(InitThread2.class)); n++)
			Thread.sleep(50);
		return a.start().postCreate(null).resume().visible().get();
	}

	/** Stops the app's network threads, the waits of screens a test left, the stand-ins, and resets the shared statics. */
	static void stop() throws Exception {
		Protocol.udpRunning = false;
		Protocol.busy = false;
		Protocol.setSendFlag(false);
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof ReconnectThread) {
				((ReconnectThread) t).owner.disconnected = false;
				t.interrupt();
			} else if (t instanceof SocketReaderThread)
				((SocketReaderThread) t).owner.cmdState = 1;
			else if (t instanceof SocketSendThread)
				((SocketSendThread) t).socketConnect.cmdState = 1;
			else if (t instanceof InitThread3) // a left screen's wait ends as if it timed out
				((InitThread3) t).owner.timedOut = 1;
			else if (t instanceof SendAndWaitThread)
				((SendAndWaitThread) t).owner.timedOut = 1;
			else if (t instanceof CommandWaitThread)
				((CommandWaitThread) t).owner.adapter.owner.flag = 1;
		}
		Protocol.setReadyFlag(false);
		if (Socket_connect.socket != null)
			Socket_connect.socket.close();
		if (UdpState.receiveSocket != null)
			UdpState.receiveSocket.close();
		if (server != null)
			server.stop();
		if (lan != null)
			lan.stop();
		server = null;
		lan = null;
		for (int i = 0; i < 40 && Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getClass().getName().startsWith("com.nornera.")); i++)
			Thread.sleep(50);
		Thread.sleep(100);
		Socket_connect.socket = null;
		UdpState.receiveSocket = null;
		Protocol.setReadyFlag(true);
		Protocol.connectMode = 0;
		Protocol.initState = 1;
		Protocol.protocolVersion = 2;
		Protocol.serverAck = Protocol.cmdReady = Protocol.dataReady = Protocol.listChanged = Protocol.lanListChanged = 0;
		Protocol.deviceTable = null;
		Protocol.savedDevices = null;
		if (lock != null)
			lock.channel().close();
		lock = null;
		for (byte[] b : Arrays.asList(Protocol.socketServerBuffer, Protocol.multiServerBuffer, Protocol.multiLanBuffer,
				Protocol.socketLanBuffer, Protocol.humidifierServerBuffer, Protocol.humidifierLanBuffer))
			b[0] = 0;
	}
}
