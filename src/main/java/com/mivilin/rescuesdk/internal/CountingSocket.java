/*
 * Wraps a ConnectionSocket so that the streams it hands out count bytes, and reports the two
 * totals as a TrafficSnapshot from getChannel. Each stream wrapper is made on first request and
 * reused after that, so one counter sees all traffic in each direction.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps a Socket and counts the sent and received bytes of that particular Socket
 *
 */
public class CountingSocket extends DelegatingSocket implements RescueSession, ConnectionSocket {

	private CountingInputStream inputCounter;

	private CountingOutputStream outputCounter;

	
	public CountingSocket(ConnectionSocket socket) {
		super(socket);
	}

	@Override
	public InputStream getInputStream() throws IOException{
		// The lock keeps concurrent first callers from creating two wrappers that would split the
		// count.
		synchronized (this) {
			if(inputCounter == null)
				inputCounter = new CountingInputStream(wrapped.getInputStream());
		}
		return inputCounter;
	}

	@Override
	public OutputStream getOutputStream() throws IOException{
		synchronized (this) {
			if(outputCounter == null)
				outputCounter = new CountingOutputStream(wrapped.getOutputStream());
		}
		return outputCounter;
	}

	@Override
	public TrafficSnapshot getChannel() {
		return new TrafficSnapshot(getSentBytesCount(),getReceivedBytesCount());
	}

	@Override
	public String toString() {
		return "CountingSocket{ " + super.toString() + " } ";
	}

	private long getSentBytesCount() {
		// Reads as zero until getOutputStream has been called once.
		return outputCounter==null?0:outputCounter.getCount();
	}



	private long getReceivedBytesCount() {
		return inputCounter==null?0:inputCounter.getCount();
	}
}
