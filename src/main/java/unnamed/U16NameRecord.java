/*
 * Base class for DNS records whose data is a 16-bit unsigned number followed by a domain name.
 * Both fields are read from wire format or from zone-file tokens, written back in that same order,
 * and shown as text as the number, a space and the name.
 */
package unnamed;

import java.io.IOException;

import org.xbill.DNS.Compression;
import org.xbill.DNS.DNSInput;
import org.xbill.DNS.DNSOutput;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Tokenizer;
import org.xbill.DNS.WireParseException;

public abstract class U16NameRecord extends Record {

	private static final long serialVersionUID = -8315884183112502995L;

	protected int u16Field;
	protected Name nameField;

	public U16NameRecord() { }

	protected U16NameRecord(Name _name, int type, int dclass, long ttl) {
		super(_name, type, dclass, ttl);
	}

	public U16NameRecord(Name _name, int type, int dclass, long ttl, int u16Field,
			String u16Description, Name nameField, String nameDescription) {

		super(_name, type, dclass, ttl);
		this.u16Field = b(u16Description, u16Field);
		this.nameField = a(nameField);
	}

	final void parseWire(DNSInput in) throws WireParseException {
		u16Field = in.readU16();
		nameField = new Name(in);
	}

	final void parseTokens(Tokenizer st, Name origin) throws IOException {
		u16Field = st.getUInt16();
		nameField = st.getName(origin);
	}

	/**
	 * For example, 10 and mail.example. become "10 mail.example.".
	 */
	final String rdataToText() {
		return new StringBuffer().append(u16Field).append(" ")
				.append(nameField).toString();
	}

	protected int getU16Field() {
		return u16Field;
	}

	protected Name getNameField() {
		return nameField;
	}

	void writeRdata(DNSOutput out, Compression c, boolean canonical) {
		out.writeU16(u16Field);
		// The name is written with a null compression table, so it is never compressed, even
		// though a Compression is passed in.
		nameField.toWire(out, null, canonical);
	}
}
