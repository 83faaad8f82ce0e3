package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import org.xbill.DNS.RRset;
import org.xbill.DNS.Type;
import org.xbill.DNS.Zone;

/**
 * An iterator over the RRsets in a zone.
 * This iterator returns RRsets, not Records.
 * @see RRset
 */
public final class ZoneRecordIterator implements Iterator {

	final Zone zone;
	/* An iterator over Zone.a(zone) */
	private Iterator entries;
	/* Whether a final RRset of the origin is still to be returned. */
	private boolean includeOrigin;
	/* The RRsets of the current node */
	private RRset [] currentSets;
	/* The index of the next object inside currentSets */
	private int index;

	/**
	 * Origin RRsets come first, with SOA at index 0, NS at index 1, and the rest from index 2 on.
	 */
	public ZoneRecordIterator(Zone zone, boolean _includeOrigin) {
		this.zone = zone;
		// The entries iterator is taken while holding the zone's lock.
		synchronized (zone) {
			entries = Zone.a(zone).entrySet().iterator();
		}
		includeOrigin = _includeOrigin;
		RRset [] sets = Zone.a(zone, Zone.b(zone));
		currentSets = new RRset[sets.length];
		int j = 2;
		for (int i = 0; i < sets.length; i++) {
			int type = sets[i].getType();
			if (type == Type.SOA)
				currentSets[0] = sets[i];
			else if (type == Type.NS)
				currentSets[1] = sets[i];
			else {
				currentSets[j] = sets[i];
				j++;
			}
		}
	}

	@Override
	public final boolean hasNext() {
		// Iteration ends only when no node RRsets remain and no final origin RRset is still owed.
		return (currentSets != null || includeOrigin);
	}

	@Override
	public final Object next() {
		if (!hasNext())
			throw new NoSuchElementException();
		RRset rrset;
		// Returned once, after all nodes, and only when includeOrigin was requested.
		if (currentSets == null) {
			includeOrigin = false;
			rrset = Zone.b(zone, Zone.b(zone));
			return rrset;
		}
		rrset = currentSets[index++];
		// When a node is exhausted, this moves to the next entry. It skips the key equal to
		// Zone.c(zone) and nodes with no RRsets. If none remain, currentSets stays null.
		if (index == currentSets.length) {
			currentSets = null;
			while (entries.hasNext()) {
				Map.Entry entry = (Map.Entry) entries.next();
				if (entry.getKey().equals(Zone.c(zone)))
					continue;
				RRset [] sets = Zone.a(zone, entry.getValue());
				if (sets.length == 0)
					continue;
				currentSets = sets;
				index = 0;
				break;
			}
		}
		return rrset;
	}

	@Override
	public final void remove() {
		// The iterator is read-only.
		throw new UnsupportedOperationException();
	}
}
