// Stand-in for the zdyjx share-payload library: dewm gives the text the share QR code carries for a
// "mac|password" record; here that is the record itself, as plain text a scanner reads back as is.
package zdyjx;

public class Pdata {
	public String dewm(String record) {
		return record;
	}
}
