/*
 * Receive loop for the server socket. Each pass reads up to 4096 bytes and scans them for 7E 7E …
 * 7F 7F frames, reading on when a frame arrives split. Each frame is dispatched by type into
 * Protocol's static fields: the device table, per-device buffers and flags such as listChanged and
 * serverAck. The loop runs while Protocol's ready flag is set: clearing the flag ends it quietly,
 * while a read or stream error ends it and, if cmdState is still 0, calls
 * Socket_connect.reconnect.
 */
package com.nornera;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Arrays;

final class SocketReaderThread extends Thread {
    final Socket_connect owner;
    /**
     * Receive buffer; fill replaces it with a longer copy when a frame does not fit.
     */
    private byte[] buffer;

    SocketReaderThread(final Socket_connect socketConnect) {
        super();
        this.owner = socketConnect;
    }

    @Override
    public final void run() {
        while (true) {
            // A cleared ready flag is a stop request: returning here skips the reconnect at the
            // end, unlike the break on an exception.
            if (Protocol.isReadyFlag() != true) {
                return;
            }

            try {
                owner.inputStream = Socket_connect.socket.getInputStream();
                // Each pass starts with a fresh 4096-byte buffer, and fill may swap in a longer
                // one for this pass only.
                buffer = new byte[4096];
                // read blocks until data arrives. At end of stream it returns -1, and the String
                // constructor on the next line then throws, which breaks out to the reconnect
                // path.
                int readCount = owner.inputStream.read(buffer);
                System.out.println("get stream over   " + new String(buffer, 0, readCount));
                int frameType = -1;
                int position = 0;

                // Frame: 7E 7E, length (2 bytes), type (2 bytes), payload of length - 8 bytes, 7F 7F
                while (readCount > position) {
                    // Skips byte by byte to a start marker; position then points just past it.
                    if (buffer[position++] != 126) {
                        continue;
                    }
                    // A frame can come in over several reads: read on until its header is here,
                    // then all of its length.
                    readCount = fill(readCount, position + 5);
                    if (buffer[position++] != 126) {
                        continue;
                    }
                    // position - 2 is the first marker's index, and the length counts the whole
                    // frame with markers, minimum 8. For example, start 0 and length 00 0A need 10
                    // bytes, indexes 0 to 9.
                    readCount = fill(readCount,
                            position - 2 + Math.max(8, (buffer[position] & 255) * 256 + (buffer[position + 1] & 255)));

                    int frameLength;
                    byte[] payload;
                    try {
                        // Each length byte is widened from Java's signed byte by adding 256 when
                        // negative, so bytes 01 2C give 1 * 256 + 44 = 300.
                        int lengthHigh = buffer[position++];
                        if (lengthHigh < 0) {
                            lengthHigh += 256;
                        } else {
                            lengthHigh = Math.abs(lengthHigh);
                        }
                        int lengthLow = buffer[position++];
                        if (lengthLow < 0) {
                            lengthLow += 256;
                        } else {
                            lengthLow = Math.abs(lengthLow);
                        }
                        frameLength = lengthLow + lengthHigh * 256;
                        // Lengths under 8 are raised to 8, the size of a frame with no payload, so
                        // the payload count below is never negative.
                        if (frameLength < 8) {
                            frameLength = 8;
                        }

                        // The type is two bytes, high byte first. The dispatch below acts only on
                        // types 2, 5 to 9, 11 and 12.
                        final int typeHigh = buffer[position++] << 8;
                        frameType = buffer[position++] | typeHigh;
                        // The array holds frameLength bytes, but only the first frameLength - 8
                        // are filled.
                        payload = new byte[frameLength];
                        for (int index = 0; index < frameLength - 8; ++index) {
                            payload[index] = buffer[position++];
                        }
                    } catch (Exception error) {
                        // On a parse error the frame counts as empty with a null payload, so any
                        // type that reads the payload throws into the catch below and is skipped.
                        frameLength = 8;
                        payload = null;
                    }

                    // The two bytes right after the payload must be 7F 7F. If they are not, the
                    // frame is dropped and scanning resumes just past them.
                    final byte endFirst = buffer[position++];
                    final byte endSecond = buffer[position++];
                    if (endFirst != 127 || endSecond != 127) {
                        continue;
                    }

                    // An exception while handling one frame, such as a payload shorter than its
                    // type expects, drops only that frame, and scanning goes on.
                    try {
                        // Types 2 and 8 carry a 16-byte key, matched against column 0 of
                        // deviceTable, followed by data. Types 5, 6 and 7 carry a one-byte index.
                        // Type 9 carries the device list as text, 11 carries account text, and 12
                        // carries a key and a one-byte state.
                        switch (frameType) {
                            case 2:
                                // Payload bytes 0 to 15 form the key, decoded with the platform's
                                // default charset.
                                Protocol.replyMac = new String(payload, 0, 16);
                                owner.receiveCount = Protocol.deviceTable.length;

                                // Every row whose column 0 matches gets the data after the key in
                                // column 4, and a state of "0" in column 3 becomes "1".
                                // listChanged is set for each match.
                                for (int row = 0; row < owner.receiveCount; ++row) {
                                    if (Protocol.replyMac.equals(Protocol.deviceTable[row][0])) {
                                        // frameLength - 24 is the data after the key: frameLength
                                        // minus the 8 framing bytes minus the 16-byte key. For
                                        // example, frameLength 30 gives 6 bytes.
                                        Protocol.deviceTable[row][4] = new String(payload, 16, frameLength - 24);
                                        if (Protocol.deviceTable[row][3].equals("0")) {
                                            Protocol.deviceTable[row][3] = "1";
                                        }

                                        Protocol.listChanged = 1;
                                    }
                                }

                                // The fourth payload byte, which lies inside the key, picks the
                                // target buffer; 48, 52 and unlisted values copy nothing.
                                switch (payload[3]) {
                                    case 49:
                                        // Only a reply for the key in currentMac is copied. Slot 0
                                        // is set to 1 and the data goes to slot 1 onward, bounded
                                        // by both the data length and the buffer size. For
                                        // example, 6 data bytes into a 4-slot buffer copy 3.
                                        if (Protocol.replyMac.equals(Protocol.currentMac)) {
                                            Protocol.socketServerBuffer[0] = 1;

                                            for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.socketServerBuffer.length; ++index) {
                                                Protocol.socketServerBuffer[index + 1] = payload[index + 16];
                                            }
                                        }
                                        break;
                                    case 50:
                                        if (Protocol.replyMac.equals(Protocol.currentMac)) {
                                            Protocol.humidifierServerBuffer[0] = 1;

                                            for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.humidifierServerBuffer.length; ++index) {
                                                Protocol.humidifierServerBuffer[index + 1] = payload[index + 16];
                                            }
                                        }
                                        break;
                                    // Values 51, 54 to 57 and 65 all fill multiServerBuffer the
                                    // same way.
                                    case 51:
                                        if (Protocol.replyMac.equals(Protocol.currentMac)) {
                                            Protocol.multiServerBuffer[0] = 1;

                                            for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.multiServerBuffer.length; ++index) {
                                                Protocol.multiServerBuffer[index + 1] = payload[index + 16];
                                            }
                                        }
                                        break;
                                    case 54:
                                        if (Protocol.replyMac.equals(Protocol.currentMac)) {
                                            Protocol.multiServerBuffer[0] = 1;

                                            for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.multiServerBuffer.length; ++index) {
                                                Protocol.multiServerBuffer[index + 1] = payload[index + 16];
                                            }
                                        }
                                        break;
                                    case 55:
                                        if (Protocol.replyMac.equals(Protocol.currentMac)) {
                                            Protocol.multiServerBuffer[0] = 1;

                                            for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.multiServerBuffer.length; ++index) {
                                                Protocol.multiServerBuffer[index + 1] = payload[index + 16];
                                            }
                                        }
                                        break;
                                    case 56:
                                        if (Protocol.replyMac.equals(Protocol.currentMac)) {
                                            Protocol.multiServerBuffer[0] = 1;

                                            for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.multiServerBuffer.length; ++index) {
                                                Protocol.multiServerBuffer[index + 1] = payload[index + 16];
                                            }
                                        }
                                        break;
                                    case 57:
                                    case 65:
                                        if (Protocol.replyMac.equals(Protocol.currentMac)) {
                                            Protocol.multiServerBuffer[0] = 1;

                                            for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.multiServerBuffer.length; ++index) {
                                                Protocol.multiServerBuffer[index + 1] = payload[index + 16];
                                            }
                                        }
                                        break;
                                    case 48:
                                    case 52:
                                    default:
                                        break;
                                }
                                break;
                            case 5:
                                // Types 5, 6 and 7 take payload byte 0 as selectedIndex and raise
                                // serverAck. Type 5 also sets connectMode 2 and recvState 1, and
                                // type 7 copies the byte into pendingType.
                                Protocol.selectedIndex = payload[0];
                                Protocol.connectMode = 2;
                                Protocol.serverAck = 1;
                                Protocol.recvState = 1;
                                break;
                            case 6:
                                Protocol.selectedIndex = payload[0];
                                Protocol.serverAck = 1;
                                break;
                            case 7:
                                Protocol.selectedIndex = payload[0];
                                Protocol.pendingType = payload[0];
                                Protocol.serverAck = 1;
                                break;
                            case 8:
                                // Type 8 fills the same buffers as type 2 but leaves deviceTable
                                // alone. For 49, 50 and 51 it copies without comparing the key to
                                // currentMac, while the other values still compare it.
                                Protocol.replyMac = new String(payload, 0, 16);
                                switch (payload[3]) {
                                    case 49:
                                        Protocol.socketServerBuffer[0] = 1;

                                        for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.socketServerBuffer.length; ++index) {
                                            Protocol.socketServerBuffer[index + 1] = payload[index + 16];
                                        }
                                        break;
                                    case 50:
                                        Protocol.humidifierServerBuffer[0] = 1;

                                        for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.humidifierServerBuffer.length; ++index) {
                                            Protocol.humidifierServerBuffer[index + 1] = payload[index + 16];
                                        }
                                        break;
                                    case 51:
                                        Protocol.multiServerBuffer[0] = 1;

                                        for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.multiServerBuffer.length; ++index) {
                                            Protocol.multiServerBuffer[index + 1] = payload[index + 16];
                                        }
                                        break;
                                    case 54:
                                        if (Protocol.replyMac.equals(Protocol.currentMac)) {
                                            Protocol.multiServerBuffer[0] = 1;

                                            for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.multiServerBuffer.length; ++index) {
                                                Protocol.multiServerBuffer[index + 1] = payload[index + 16];
                                            }
                                        }
                                        break;
                                    case 55:
                                        if (Protocol.replyMac.equals(Protocol.currentMac)) {
                                            Protocol.multiServerBuffer[0] = 1;

                                            for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.multiServerBuffer.length; ++index) {
                                                Protocol.multiServerBuffer[index + 1] = payload[index + 16];
                                            }
                                        }
                                        break;
                                    case 56:
                                        if (Protocol.replyMac.equals(Protocol.currentMac)) {
                                            Protocol.multiServerBuffer[0] = 1;

                                            for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.multiServerBuffer.length; ++index) {
                                                Protocol.multiServerBuffer[index + 1] = payload[index + 16];
                                            }
                                        }
                                        break;
                                    case 57:
                                    case 65:
                                        if (Protocol.replyMac.equals(Protocol.currentMac)) {
                                            Protocol.multiServerBuffer[0] = 1;

                                            for (int index = 0; index < frameLength - 24 && index + 1 < Protocol.multiServerBuffer.length; ++index) {
                                                Protocol.multiServerBuffer[index + 1] = payload[index + 16];
                                            }
                                        }
                                        break;
                                    case 48:
                                    case 52:
                                    default:
                                        break;
                                }
                                break;
                            case 9: {
                                // The whole payload is text: entries are separated by ';', and
                                // fields within an entry by '|'.
                                Protocol.responseText = new String(payload, 0, frameLength - 8);
                                owner.sendCount = Protocol.responseText.length();
                                owner.receiveCount = 0;
                                // An empty text leaves entries null and sendCount 0, so the table
                                // becomes a 0 x 6 array and the row loop does not run.
                                String[] entries = null;
                                if (owner.sendCount != 0) {
                                    entries = Protocol.responseText.split(";");
                                    owner.sendCount = entries.length;
                                }

                                // A fresh String[sendCount][6] replaces the old table, so per-row
                                // states from type 2 and 12 frames start over.
                                final int[] dimensions = new int[]{owner.sendCount, 6};
                                Protocol.deviceTable = (String[][]) Array.newInstance(String.class, dimensions);

                                for (int row = 0; row < owner.sendCount; ++row) {
                                    // split takes a regular expression, so the '|' is escaped.
                                    final String[] fields = entries[row].split("\\|");

                                    // Fields 0 and 1 are required; an entry with fewer fields
                                    // leaves its row all null and moves on.
                                    try {
                                        Protocol.deviceTable[row][0] = fields[0];
                                        Protocol.deviceTable[row][1] = fields[1];
                                    } catch (Exception error) {
                                        System.out.println("contineu");
                                        continue;
                                    }

                                    // Missing fields 3 and 4 default to "0" and "0000".
                                    try {
                                        Protocol.deviceTable[row][3] = fields[3];
                                    } catch (Exception error) {
                                        Protocol.deviceTable[row][3] = "0";
                                    }

                                    try {
                                        Protocol.deviceTable[row][4] = fields[4];
                                    } catch (Exception error) {
                                        Protocol.deviceTable[row][4] = "0000";
                                    }

                                    // A stored name replaces field 2, and a stored second item
                                    // fills column 5. With no stored name and no field 2, the
                                    // exception gives "new" and the wzd string instead. For
                                    // example, entry "K1|p" with no stored name ends as K1, p,
                                    // new, 0, 0000 and the wzd string.
                                    try {
                                        owner.configItems = owner.configStore.getDeviceNameAndWz(Protocol.deviceTable[row][0]);
                                        if (owner.configItems[0].equals("")) {
                                            Protocol.deviceTable[row][2] = fields[2];
                                        } else {
                                            Protocol.deviceTable[row][2] = owner.configItems[0];
                                        }

                                        if (owner.configItems[1].equals("")) {
                                            Protocol.deviceTable[row][5] = "未指定";
                                        } else {
                                            Protocol.deviceTable[row][5] = owner.configItems[1];
                                        }
                                    } catch (Exception error) {
                                        Protocol.deviceTable[row][2] = "new";
                                        Protocol.deviceTable[row][5] = owner.context.getString(R.string.wzd);
                                    }
                                }

                                // The finished table is saved through updateDeviceStates, and
                                // connectMode 3 then lets ConnectClickListener accept a connect.
                                owner.configStore.updateDeviceStates(Protocol.deviceTable);
                                Protocol.connectMode = 3;
                                Protocol.listChanged = 1;
                                break;
                            }
                            case 11: {
                                try {
                                    // The whole payload is decoded and passed as both arguments of
                                    // saveAccount.
                                    final String account = new String(payload, 0, frameLength - 8);
                                    owner.configStore.saveAccount(account, account);
                                    Protocol.serverAck = 1;
                                } catch (Exception error) {
                                    System.out.println("~~~~~~~~~~c~~~~~~~~~");
                                }
                                break;
                            }
                            case 12: {
                                try {
                                    // Type 12 uses a 16-byte key and the single byte after it.
                                    // Only the first matching row gets the new state in column 3,
                                    // unlike type 2, which updates every match.
                                    final String mac = new String(payload, 0, 16);
                                    final String state = new String(payload, 16, 1);
                                    owner.receiveCount = Protocol.deviceTable.length;

                                    for (int row = 0; row < owner.receiveCount; ++row) {
                                        if (mac.equals(Protocol.deviceTable[row][0])) {
                                            Protocol.deviceTable[row][3] = state;
                                            break;
                                        }
                                    }

                                    Protocol.listChanged = 1;
                                } catch (Exception error) {
                                    System.out.println("~~~~~~~~~~c1~~~~~~~~~");
                                }
                                break;
                            }
                            case 0:
                            case 1:
                            case 3:
                            case 4:
                            default:
                                break;
                        }
                    } catch (Exception error) {
                        System.out.println("yc3");
                    }
                }

                // Pauses 200 ms before the next read.
                Thread.sleep(200L);
            } catch (Exception error) {
                break;
            }
        }

        // cmdState 0 means no reconnect is pending. Setting it to 1 first means a later exit does
        // not call reconnect again until ReconnectThread resets it to 0.
        if (owner.cmdState == 0) {
            owner.cmdState = 1;
            Protocol.setReadyFlag(false);

            try {
                Thread.sleep(300);
            } catch (InterruptedException error) {
                error.printStackTrace();
            }

            owner.reconnect();
            System.out.println("接收异常");
        }
    }

    /** Reads on until buffer holds count bytes, growing it for a longer frame; returns the count held. */
    private int fill(int readCount, int count) throws IOException {
        // Growing copies the bytes already held, so positions scanned so far stay valid. For
        // example, a 6000-byte frame at index 0 grows the 4096-byte array to 6000.
        if (count > buffer.length) {
            buffer = Arrays.copyOf(buffer, count);
        }
        if (readCount < count) {
            // readFully blocks until the missing bytes arrive and throws EOFException if the
            // stream ends first, which ends the receive loop.
            new DataInputStream(owner.inputStream).readFully(buffer, readCount, count - readCount);
        }
        // When enough is already buffered, readCount comes back unchanged, so bytes past this
        // frame are still scanned.
        return Math.max(readCount, count);
    }
}
