/*
 * Streams one local file at a time through the inherited write and flush; every packet built here
 * starts with a 4-byte word. readFrom opens the file and writes a start packet carrying the
 * transfer descriptor. Incoming command words arrive through onData, where a start command
 * launches a SendFile thread running runSend, and close or error commands cancel or end the
 * transfer. runSend writes the file in blocks, keeps an MD5 of the payload and reports progress to
 * the FileSendListener, then clears the shared transfer and sendThread under the object lock.
 * While a transfer is active, readFrom returns 0.
 */
package com.mivilin.rescuesdk.internal;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.slf4j.Logger;

public class FileSender extends AbstractPacketSender implements FrameStorage {

    /**
     * Passed to the superclass; matches the 4-byte command word read in onData and the length
     * prefix written by readBlock.
     */
    private static final Integer HEADER_SIZE = 4;

    private static final int CMD_START = 0x00000000;

    /**
     * Shares the value 0 with CMD_START; onData's switch has a case only for CMD_START.
     */
    private static final int CMD_DATA = 0x00000000;

    private static final int CMD_CLOSE = 0xFFFFFFFF;

    /**
     * An error command is followed by a 4-byte error code, so its header grows to 8 bytes.
     */
    private static final int CMD_ERROR = 0xFFFFFFFE;

    private final Logger logger = InternalLoggerFactory.getLogger(this.getClass());

    /**
     * Next transfer id; reset starts it at 101 and each readFrom advances it by 2, giving 101,
     * 103, 105.
     */
    private int nextId;

    /**
     * The single active transfer, or null; set in readFrom and cleared under the object lock by
     * runSend's exit, onData's close path or a failed readFrom.
     */
    private Transfer transfer;

    /**
     * Non-null while a SendFile thread may be running; runSend clears it as its last locked step.
     */
    private Thread sendThread;

    /**
     * Header bytes collected so far, kept across onData calls so a command word split between two
     * buffers is reassembled; null between commands.
     */
    private byte[] pendingHeader;

    private FileSendListener listener;

    public FileSender() {
        super(true, HEADER_SIZE);
    }

    @Override
    public void reset() {
        nextId = 101;
    }

    /**
     * Cancels the active transfer when i is its id. With a send thread, runSend sees the flag
     * before its next block and ends; with none, onCommand is called with CMD_CLOSE instead.
     */
    @Override
    public void setCapacity(int i) {
        if (transfer != null && transfer.id == i) {
            transfer.cancelled = true;
            if (sendThread == null) {
                onCommand(CMD_CLOSE);
            }
        }
    }

    @Override
    public void onData(byte[] data) {
        int srcPos = 0;
        // Set once a 4-byte header has just been completed, forcing one more pass so that header
        // is handled even when no data bytes remain.
        boolean morePacket = false;
        boolean closeCommand = false;
        try {
            // Each pass either adds header bytes or, once four are held, handles one command.
            // Example: a 6-byte call takes 4 into the header, handles them on the next pass, then
            // starts a new header with the last 2 bytes, which the next call completes.
            while (data.length - srcPos > 0 || morePacket) {
                if (pendingHeader == null) {
                    pendingHeader = new byte[Math.min(4, data.length - srcPos)];
                    System.arraycopy(data, srcPos, pendingHeader, 0, pendingHeader.length);
                    srcPos += pendingHeader.length;
                } else if (pendingHeader.length < 4) {
                    int offset = pendingHeader.length;
                    int size = Math.min(4 - offset, data.length - srcPos);
                    byte[] newHeader = new byte[offset + size];
                    System.arraycopy(pendingHeader, 0, newHeader, 0, pendingHeader.length);
                    System.arraycopy(data, srcPos, newHeader, offset, size);
                    pendingHeader = newHeader;
                    srcPos += size;
                } else {
                    logger.debug("FileSend command: {} {}", new String(pendingHeader, 0, 4),
                            ByteUtils.readInt(pendingHeader, 0));
                    boolean closeFile = false;
                    boolean fullPacket = true;
                    int command = ByteUtils.readInt(pendingHeader, 0);
                    // Commands other than the three cased here leave closeFile false and
                    // fullPacket true, so their header is simply discarded.
                    switch (command) {
                        case CMD_START:
                            synchronized (FileSender.this) {
                                // Sending starts only if readFrom has set up a transfer and no
                                // live send thread exists, so a repeated start command does not
                                // launch a second thread.
                                if (transfer != null) {
                                    if (sendThread == null || !sendThread.isAlive()) {
                                        sendThread = new Thread("SendFile") {
                                            @Override
                                            public void run() {
                                                runSend();
                                            }
                                        };
                                        sendThread.start();
                                    }
                                }
                            }
                            break;
                        case CMD_CLOSE:
                            closeFile = true;
                            closeCommand = true;
                            fullPacket = true;
                            break;
                        case CMD_ERROR:
                            // The error code may arrive split over calls; then fullPacket stays
                            // false, pendingHeader keeps its 4 to 7 bytes, and the next pass or
                            // call re-enters this case and appends more.
                            if (pendingHeader == null || pendingHeader.length < 8) {
                                int size = 8 - pendingHeader.length;
                                if (size > data.length - srcPos) {
                                    size = data.length - srcPos;
                                }
                                int offset = pendingHeader.length;
                                if (pendingHeader == null) {
                                    pendingHeader = new byte[size];
                                    System.arraycopy(data, 0, pendingHeader, 0, size);
                                } else {
                                    // Grow the header to hold the error code that follows the command
                                    byte[] newHeader = new byte[offset + size];
                                    System.arraycopy(pendingHeader, 0, newHeader, 0, offset);
                                    System.arraycopy(data, srcPos, newHeader, offset, size);
                                    pendingHeader = newHeader;
                                }
                                srcPos += size;
                                fullPacket = pendingHeader.length == 8;
                                if (fullPacket) {
                                    logger.error("FileSend error: {}", ByteUtils.readInt(pendingHeader, 4));
                                    synchronized (FileSender.this) {
                                        // The error code is recorded only when a transfer exists;
                                        // with none, the packet is consumed and nothing is closed.
                                        if (transfer != null) {
                                            transfer.errorCode = ByteUtils.readInt(pendingHeader, 4);
                                            closeFile = true;
                                        } else {
                                            closeFile = false;
                                        }
                                    }
                                } else {
                                    closeFile = false;
                                }
                            } else {
                                closeFile = false;
                            }
                            break;
                    }
                    // With a live send thread only the cancelled flag is set, and runSend reports
                    // and cleans up; with no thread object the end is reported and the transfer
                    // released here. A thread that has stopped but is not yet cleared leaves the
                    // transfer untouched.
                    if (closeFile) {
                        logger.trace("FileSend close.");
                        synchronized (FileSender.this) {
                            if (transfer != null) {
                                if (sendThread instanceof Thread) {
                                    if (sendThread.isAlive()) {
                                        transfer.cancelled = true;
                                    }
                                } else {
                                    if (transfer.errorCode != 0 || closeCommand) {
                                        // Progress -2 marks an abnormal end; allBytes is 0 for a
                                        // close command, otherwise the error code with the top bit
                                        // set, which always makes it negative, for example code 5
                                        // gives 0x8000000000000005.
                                        notifyListener(transfer.id, false, transfer.fileName, -2,
                                                closeCommand ? 0L : (transfer.errorCode | 0x8000000000000000L), null);
                                    } else {
                                        // Reached only when an error packet carried code 0, which
                                        // is reported as a plain finish.
                                        notifyListener(transfer.id, false, transfer.fileName, -1, 0L, null);
                                    }
                                    closeStream(transfer);
                                    transfer = null;
                                }
                            }
                        }
                    }
                    // A partial error header is kept so that later bytes can complete it.
                    if (fullPacket) {
                        pendingHeader = null;
                    }
                    morePacket = false;
                    continue;
                }
                morePacket = pendingHeader.length == 4;
            }
        } catch (Exception e) {
            // Any exception ends parsing for this call after logging; pendingHeader keeps whatever
            // was collected.
            logger.error("FileSend exception: {}", e);
        }
    }


    /**
     * Fills the buffer after its 4-byte prefix and writes the payload length into the prefix. The
     * count is clipped to the bytes still expected by transfer.size, and 0 or less (end of stream
     * or size reached) becomes -1. Example: size 10000, sentBytes 5836, a read of 5836 is clipped
     * to 4164.
     */
    protected int readBlock(byte[] buffer) throws IOException {
        int bufferLen = transfer.stream.read(buffer, 4, buffer.length - 4);
        if (transfer.sentBytes + bufferLen > transfer.size) {
            bufferLen = (int) (transfer.size - transfer.sentBytes);
        }
        if (bufferLen <= 0) {
            logger.debug("FileSend EOF.");
            return -1;
        }
        ByteUtils.writeInt(buffer, bufferLen, 0);
        return bufferLen;
    }

    /**
     * Runs on the SendFile thread and expects transfer to stay set for its whole run.
     */
    private void runSend() {
        try {
            boolean cancelled = false;
            logger.trace("FileSend thread starts.");
            // A transfer without an input stream is reported as a failed read (-2 with -1), and
            // the throw skips straight to the final cleanup.
            if (transfer.stream == null) {
                transfer.stream = null;
                onCommand(CMD_ERROR, -1);
                notifyListener(transfer.id, false, transfer.fileName, -2, -1, null);
                throw new FileNotFoundException("FileSend could not read file " + transfer.fileName);
            }
            // Each block carries at most 5836 payload bytes after the 4-byte length word.
            final int blockSize = 5840;
            byte[] buffer = new byte[blockSize];
            // Progress 0 together with the total size signals the start to the listener.
            notifyListener(transfer.id, false, transfer.fileName, 0, transfer.size, null);
            while (true) {
                // Checked once per block, so a cancel from onData or setCapacity takes effect
                // before the next read.
                if (transfer.cancelled) {
                    cancelled = true;
                    break;
                }
                try {
                    int bufferLen = readBlock(buffer); // Excluding FS_CMD
                    if (bufferLen == -1) {
                        // At end of data onCommand is called with CMD_START, and completion is
                        // reported with the MD5 of all payload bytes only if it returns true.
                        if (onCommand(CMD_START)) {
                            byte[] md5 = new byte[transfer.digest.getDigestLength()];
                            transfer.digest.copyDigest(md5, 0, true);
                            notifyListener(transfer.id, false, transfer.fileName, -1, transfer.size, md5);
                        }
                        break;
                    }
                    logger.debug("FileSend block {}.", bufferLen);
                    transfer.sentBytes += bufferLen;
                    // Keeps size at least sentBytes, so reported progress never exceeds the total.
                    if (transfer.size < transfer.sentBytes) {
                        transfer.size = transfer.sentBytes;
                    }
                    // Copies the length word and payload into an exact-size packet, since buffer
                    // is reused for the next block.
                    byte[] send = new byte[bufferLen + 4];
                    System.arraycopy(buffer, 0, send, 0, send.length);
                    // A failed write stops sending without any listener callback.
                    if (!write(send)) {
                        break;
                    }
                    // The digest covers payload only, skipping the length word, and is updated
                    // only after a successful write.
                    transfer.digest.update(buffer, 4, bufferLen);
                    notifyListener(transfer.id, false, transfer.fileName, transfer.sentBytes, transfer.size, null);
                    flush();
                } catch (Exception ex) {
                    // Read or write exceptions are reported as -2 with -1 only when onCommand
                    // accepts the error command.
                    if (onCommand(CMD_ERROR, -1))
                        notifyListener(transfer.id, false, transfer.fileName, -2, -1, null);
                    logger.error("FileSend error: {}", -1);
                    break;
                }
            }
            // A cancel calls onCommand with CMD_CLOSE and reports -2, with 0 or, if an error
            // packet arrived, the negative error code.
            if (cancelled) {
                logger.info("File sending cancelled.");
                onCommand(CMD_CLOSE);
                if (transfer.errorCode != 0) {
                    notifyListener(transfer.id, false, transfer.fileName, -2, transfer.errorCode | 0x8000000000000000L, null);
                } else {
                    notifyListener(transfer.id, false, transfer.fileName, -2, 0, null);
                }
            }
        } catch (Exception e) {
            logger.error("ChatFileSender exception: {}", e);
        }
        // Reached after normal exit and after any caught Exception, so a new transfer and thread
        // can start; it takes the same lock as onData's start and close paths.
        synchronized (this) {
            closeStream(transfer);
            transfer = null;
            sendThread = null;
        }
        logger.trace("FileSend Thread stops.");
    }

    /**
     * Starts a transfer only when none is active and the file exists, then writes the CMD_START
     * word followed by id:size:lastModified:name and a newline, encoded with the platform default
     * charset; for id 101, size 2048 and name a.txt the text begins 101:2048:. Returns the new id,
     * or 0 when busy, when the file is absent or on failure, in which case the half-built transfer
     * is closed and dropped.
     */
    @Override
    public synchronized int readFrom(FileHandle fileHandle) {
        int id = 0;
        try {
            if (transfer == null && fileHandle.exists()) {
                String name = fileHandle.getName();
                id = nextId;
                nextId += 2;
                transfer = new Transfer(id);
                // fileName joins path and name directly, while the descriptor carries only the
                // name.
                transfer.fileName = fileHandle.getPath() + name;
                transfer.size = fileHandle.getLength();
                transfer.lastModified = ConversionUtils.toFileTime(fileHandle.lastModified());
                if (!fileHandle.exists()) {
                    fileHandle.create();
                }
                transfer.stream = fileHandle.openInput();
                String desc = transfer.id + ":" + transfer.size + ":" + transfer.lastModified + ":" + name + "\n";
                byte[] cmd = new byte[desc.getBytes().length + 4];
                ByteUtils.writeInt(cmd, CMD_START, 0);
                System.arraycopy(desc.getBytes(), 0, cmd, 4, desc.getBytes().length);
                write(cmd);
            }
        } catch (Exception e) {
            logger.error("ChatSendFile: {}", e);
            if (id != 0) {
                closeStream(transfer);
                transfer = null;
                id = 0;
            }
        }
        return id;
    }

    private void closeStream(Transfer t) {
        if (t != null && t.stream != null) {
            try {
                t.stream.close();
            } catch (IOException e) {
                logger.error("FileSend close: {}", e);
            }
        }
    }

    @Override
    public void close() {
        // Clears the active transfer reference so readFrom may accept a new file.
        transfer = null;
    }

    @Override
    public void release() {
        // Read once into a local because runSend sets the field to null as it exits; join then
        // blocks until that thread finishes.
        Thread thread = sendThread;
        if (thread != null) {
            try {
                thread.join();
            } catch (Exception e) {
                logger.error("Thread join: {}", e);
            }
        }
    }

    @Override
    public void setListener(FileSendListener listener) {
        this.listener = listener;
    }

    private void notifyListener(int transferId, boolean recipient, String fileName, long sentBytes, long allBytes,
                                byte[] md5) {
        // Read once so the null check and the call use the same reference. sentBytes carries the
        // state: 0 start, positive progress, -1 finished, -2 failed or cancelled.
        FileSendListener fileSendListener = listener;
        if (fileSendListener != null) {
            fileSendListener.onProgress(transferId, recipient, fileName, sentBytes, allBytes, md5);
        }
    }

    /**
     * Per-file state shared by readFrom, onData and the send thread; cancelled and errorCode are
     * set from onData or setCapacity and read by runSend.
     */
    class Transfer {
        public int id;
        public DataInputStream stream;
        public String fileName;
        Md5Digest digest;
        public long size;
        public long sentBytes;
        public int errorCode;
        public boolean cancelled;
        public long lastModified;

        public Transfer(int id) {
            this.id = id;
            digest = new Md5Digest();
        }
    }
}
