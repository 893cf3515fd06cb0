/*
 * Checks Protocols both ways. Names that are written become lower-case tags in a UTF-8 request.
 * getValue matches a tag regardless of case, returns its text and removes that element from the
 * ContextString, so a second lookup of the same tag gives an empty string.
 */
package net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import garlaro.main.GameRunner;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ProtocolsTest {

	@Test
	public void requestBuiltAndValueTakenOut() throws Exception {
		Protocols p = new Protocols("http://localhost/");
		p.write("Name", "萌兽");
		p.write("LV", "12");
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><name>萌兽</name><lv>12</lv></request>",
				new String(p.getData(), "utf-8"));

		ContextString c = new ContextString("<response><code>0</code><lv>12</lv></response>");
		assertEquals("12", Protocols.getValue("LV", c));
		assertEquals("<response><code>0</code></response>", c.text);
		assertEquals("", Protocols.getValue("lv", c));
		assertEquals("0", Protocols.getValue("code", c));
	}
}
