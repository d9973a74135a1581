/*
 * Writes a two-line data file and runs the service with its path. It then checks that the client
 * prints only 1, the value on the IFBALLOTED line rather than the 2 on the OTHER line.
 */
package com.qualato.test;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.qualato.TestSupport;
import com.xuming.service.CacheServiceStandIn;

public class TestCacheServiceTest {

	@Test(timeout = 10000)
	public void printsTheValueOfTheDayFromTheService() throws Exception {
		File data = File.createTempFile("xmcs", ".txt");
		data.deleteOnExit();
		Files.write(data.toPath(), "8613900000000 IFBALLOTED 1\n8613900000000 OTHER 2\n".getBytes("UTF-8"));
		CacheServiceStandIn.main(new String[] { data.getPath() });
		TestSupport.capture();
		try {
			TestCacheService.main(new String[0]);
			assertEquals("1", TestSupport.captured().trim());
		} finally {
			TestSupport.restore();
		}
	}
}
