/*
 * Pins the output of several small trial routines: character replacement, menu title parsing,
 * cache file copying, a timer and a field printer.
 */
package com.qualato.test;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.qualato.TestSupport;

public class TryOutTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void findCharZeroesTheCharAfterEachGroup() {
		// After each "40~" match, the one character that follows is set to 0, so 3.5 becomes 0.5
		// and 4 becomes 0. The text "4~", which has no 40 before it, is left alone.
		assertEquals("0~40~0.5#1~40~0#1~4~570", com.qualato.test.Test.findChar("0~40~3.5#1~40~4#1~4~570", "40~"));
		assertEquals("abc", com.qualato.test.Test.findChar("abc", "40~"));
	}

	@Test
	public void parseMenuTitleTypeSplitsEachGroup() {
		TestSupport.capture();
		try {
			// Each bracketed group is printed as its code, its $PY value and its $HZ value joined
			// by ===, and the comma inside $HZ is kept.
			TestMa.parseMenuTitleType("TITLE[WG001:$PY{pg},$HZ{普工,车工}],[WG002:$PY{cg},$HZ{车工}]");
			String out = TestSupport.captured();
			assertTrue(out.contains("WG001===pg===普工,车工"));
			assertTrue(out.contains("WG002===cg===车工"));
		} finally {
			TestSupport.restore();
		}
	}

	@Test
	public void copyCacheDataKeepsStructureAndKeyLines() throws Exception {
		File src = tmp.newFile("DATA_CACHE.xml");
		File des = new File(tmp.getRoot(), "DATA_CACHE_COPY.xml");
		Files.write(src.toPath(), ("<?xml version=\"1.0\"?>\n<cache>\n<user id=\"1\">\n<avtime>1</avtime>\n"
				+ "<v k=\"IFBALLOTED\">1</v>\n<v k=\"OTHER\">2</v>\n<v k=\"FNFCV\">3</v>\n</user>\n</cache>\n").getBytes("ASCII"));
		// The copy keeps every line except v entries whose key is not listed, so OTHER is dropped.
		// Each line is written with a CRLF ending.
		TestFileReader.copyCacheData(src.getPath(), des.getPath(), new String[] { "IFBALLOTED", "FNFCV" });
		assertEquals("<?xml version=\"1.0\"?>\r\n<cache>\r\n<user id=\"1\">\r\n<avtime>1</avtime>\r\n"
				+ "<v k=\"IFBALLOTED\">1</v>\r\n<v k=\"FNFCV\">3</v>\r\n</user>\r\n</cache>\r\n", new String(Files.readAllBytes(des.toPath()), "ASCII"));
	}

	@Test(timeout = 10000)
	public void timerTestRunsItsTaskTwice() throws Exception {
		TestSupport.capture();
		try {
			com.qualato.test.Test.TimerTest.start();
			assertTrue(TestSupport.until(() -> TestSupport.captured().split("RUNNING").length == 3, 5000));
		} finally {
			TestSupport.restore();
		}
	}

	@Test
	public void printInfoWritesTheFieldsOfEachLineAfterTheFirst() {
		TestSupport.capture();
		try {
			// The first line is not printed as fields, but the total of 2 counts both input lines.
			TestFileReader.printInfo(new BufferedReader(new StringReader("head\nA,B,C,D,E,F,G,H,I,J,U:1 D:2 U:3 D:4\n")));
			String out = TestSupport.captured();
			assertTrue(out.contains("A,B,D,3\r\n"));
			assertTrue(out.contains("总记录：2"));
		} finally {
			TestSupport.restore();
		}
	}
}
