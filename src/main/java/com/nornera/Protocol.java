/*
 * Holds the app-wide state shared by screens, listeners and worker threads as static fields, and
 * builds the byte frames they send. Senders fill frameBuffer or dataBuffer plus frameLength or
 * dataLength, then raise dataReady or cmdReady; replies land in fixed 512-byte buffers such as
 * multiLanBuffer, whose byte 0 other threads poll as a new-data flag. Each frame builder wraps a
 * payload as 7E 7E, a zero byte, a length byte covering the whole frame, header bytes, the
 * payload, then 7F 7F.
 */
package com.nornera;

public final class Protocol 
{
	public static byte currentState = 0;
	public static String accountName = "";
	public static byte initState = 1;
	/**
	 * Volatile fields can be read across threads without locks; a plain field written by one
	 * thread has no such visibility guarantee.
	 */
	public static volatile byte lanListChanged =0;
	public static byte responseCode = 0;
	public static byte sendState = 0;
	public static String[][] savedDevices ;
	/**
	 * Raised to 1 only after the matching buffer and length are written, so the volatile write
	 * publishes them.
	 */
	public static volatile byte dataReady = 0;
	public static volatile byte cmdReady = 0;
	public static byte running = 0;
	public static byte dataLength = 0;
	/**
	 * Both lengths are bytes, so a 200-byte frame is stored as -56.
	 */
	public static byte frameLength = 0;
	public static byte pendingType;
	public static String currentMac;
	public static byte selectedItem = -1;
	public static byte selectedIndex = 0;
	public static byte connectStage = 0;
	private static volatile boolean sendFlag = true;
	private static volatile boolean readyFlag = true;
	public static boolean busy = false;
	public static volatile boolean udpRunning = false;
	public static int timeout = 0;
	public static int retries = 0;
	/**
	 * Each 512-byte receive buffer is allocated once and shared by reference; PollThread2 hands
	 * the array itself to its owner and clears byte 0 to mark it read.
	 */
	public static byte[] socketServerBuffer =  new byte[512];
	public static byte[] multiServerBuffer = new byte[512];
	public static byte[] socketLanBuffer = new byte[512];
	public static byte[] humidifierServerBuffer = new byte[512];
	public static byte[] multiLanBuffer = new byte[512];
	public static byte[] humidifierLanBuffer = new byte[512];
	public static byte saveMark = 0;
	public static byte saveMark2 = 0;
	
	public static String replyMac ="";

	public static String hardVersion ="";
	public static String softVersion ="";
	public static String serverId ="";
	
	public static byte socketPos = 0;
	/**
	 * DeviceClickListener reads each row as column 0 MAC, column 3 a flag compared with "1", and
	 * column 4 a stored string.
	 */
	public static String[][] deviceTable ;
	
	public static String userName ="";	
	public static byte dataState = 0;
	public static String hostName = "";
    public static String deviceName = "";
	/**
	 * The 1024-byte arrays are only starting values; each send replaces them with a new array
	 * sized to its frame.
	 */
	public static byte[] dataBuffer =new byte[1024];
	public static byte[] frameBuffer =new byte[1024];
	public static volatile byte protocolVersion = 2;
	public static String accountPassword;
	/**
	 * Shown code branches on mode 1 for the startup login and on modes 2 and 3 for MAC-prefixed
	 * data frames.
	 */
	public static volatile byte connectMode = 0;
	public static byte saveState = 0;
	public static int sockIndex = 0;
	public static volatile byte serverAck = 0;
	public static volatile byte listChanged = 0;
	public static volatile byte refreshing = 0;
	public static volatile byte recvState = 0;
	public static String responseText = "";
	public static String longPressedMac = "";
	public static byte switchState = 0;
	public static String localIp = "0.0.0.0";

	/**
	 * readyFlag and sendFlag are private and volatile and are reached only through these
	 * accessors.
	 */
	public static void setReadyFlag(boolean a){readyFlag = a;}
	public static boolean isReadyFlag(){return readyFlag;}  
	// fixed 8-byte frame: 7E 7E 00 08 00 command 7F 7F
	public static byte[] buildCommand(byte command) {
		byte[] buffer = new byte[8];
		buffer[0] = 126;
		buffer[1] = 126;
		buffer[2] = 0;
		buffer[3] = 8;
		buffer[4] = 0;
		buffer[5] = command;
		buffer[6] = 127;
		buffer[7] = 127;
		return buffer;
	}
	/**
	 * Same frame as buildTypedFrame with the type fixed at 17.
	 */
	public static byte[] buildPlainFrame(byte[] buffer)
	{
		int i = 0,j = 0;
		int len = buffer.length;
		byte[] output = new byte[8+len];
		output[i++] = 0x7E;
		output[i++] = 0x7E;
		output[i++] = 0;
		// The length byte counts the whole frame: a 4-byte payload gives 12, and past 247 payload
		// bytes the value wraps beyond 255.
		output[i++] = (byte)(8+len);
		output[i++] = 0;
		output[i++] = 17;
		// Payload starts at index 6, right after the six header bytes.
		j = i;
		for(int k = 0;k<len;k++,j++)
		{
			output[j] = buffer[k];
		}
		output[j++] = 0x7F; 
		output[j] = 0x7F;
		return output;
	}

	// frame: 7E 7E 00 length 00 type payload 7F 7F
	public static byte[] buildTypedFrame(byte[] buffer, byte type)
	{
		int i = 0,j = 0;
		int len = buffer.length;
		byte[] output = new byte[8+len];
		output[i++] = 0x7E;
		output[i++] = 0x7E;
		output[i++] = 0;
		// For a 2-byte payload with type 1 the result is 7E 7E 00 0A 00 01 p0 p1 7F 7F.
		output[i++] = (byte)(8+len);
		output[i++] = 0;
		output[i++] = type;
		j = i;
		for(int k = 0;k<len;k++,j++)
		{
			output[j] = buffer[k];
		}
		output[j++] = 0x7F; 
		output[j] = 0x7F;
		return output;
	}
	
	// frame of type 1 carrying the first "length" bytes of the payload
	public static byte[] buildDataFrame(byte[] payload, int length)
	{
		int i = 0,j = 0;
		// payload must hold at least length bytes or the copy throws
		// ArrayIndexOutOfBoundsException; extra bytes are ignored.
		byte[] output = new byte[8+length];
		output[i++] = 0x7E;
		output[i++] = 0x7E;
		output[i++] = 0;
		output[i++] = (byte)(8+length);
		output[i++] = 0;
		output[i++] = 1;
		j = i;
		for(int k = 0;k<length;k++,j++)
		{
			output[j] = payload[k];
		}
		output[j++] = 0x7F; 
		output[j] = 0x7F;
		return output;
	}
	/**
	 * Copies only the first firstLength and secondLength bytes, so either count may be smaller
	 * than its array; the result is exactly their sum, e.g. 12 and 5 give 17 bytes.
	 */
	public static byte[] concatBytes(byte[] first, int firstLength, byte[] second,int secondLength)
	{
		byte[] result = new byte[firstLength + secondLength];
		for(int i=0 ; i<firstLength ;i++){
			result[i] = first[i];
		}
		for(int i=0 ; i<secondLength ;i++){
			result[firstLength+i] = second[i];
		}
		return result;
	}
	// frame: 7E 7E 00 length 01 len(first) len(second) first second 7F 7F
	public static byte[] buildCombinedFrame(byte[] first, byte[] second)
	{
		int i = 0,j = 0;
		int len = first.length;
		int len1 = second.length;
		// Nine fixed bytes are seven header bytes and two end markers, so parts of 12 and 5 bytes
		// give a 26-byte frame.
		int k = len+len1+9;
		System.out.println("len:" + k);
		byte[] output = new byte[k];
		output[i++] = 0x7E;
		output[i++] = 0x7E;
		output[i++] = 0;
		output[i++] = (byte)k;
		// Unlike the other builders, index 4 is 1 and no type byte follows; indices 5 and 6 carry
		// the two part lengths, each cut to one byte.
		output[i++] = 1;
		output[i++] = (byte)len;
		output[i++] = (byte)len1;
		j = i;
		for(int m = 0;m<len;m++,j++)
		{
			output[j] = first[m];
		}
		for(int m = 0;m<len1;m++,j++)
		{
			output[j] = second[m];
		}
		output[j++] = 0x7F;
		output[j] = 0x7F;
		return output;
	}
	public static void setSendFlag(boolean flag){
		sendFlag = flag;
	}
	public static boolean isSendFlag(){
		return sendFlag;
	}
}
