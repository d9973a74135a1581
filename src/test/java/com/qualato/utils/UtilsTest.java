/*
 * Covers small utilities: the sequence engine's unique ids and per-name wrapping counters, and
 * building a Swing tree from id and parent-id pairs. It also checks loading a tree reader by class
 * name, both thread-pool factories, a FIFO queue, and XmlNode's add and remove rules.
 */
package com.qualato.utils;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.tree.TreeNode;

import org.junit.Test;

import com.qualato.utils.thread.ThreadPool;
import com.qualato.utils.thread.ThreadPoolFactory;
import com.qualato.utils.tree.LevelNode;
import com.qualato.utils.tree.TreeNodeMaker;
import com.qualato.webui.tree.TreeReader;
import com.qualato.webui.tree.TreeViewManager;
import com.qualato.xmlutil.model.XmlNode;

public class UtilsTest {

	/** 调用方给出的节点 */
	static class Node implements com.qualato.webui.tree.TreeNode {
		String id, pid;

		Node(String id, String pid) {
			this.id = id;
			this.pid = pid;
		}

		public String getID() {
			return id;
		}

		public String getPID() {
			return pid;
		}

		public String toString() {
			return id;
		}
	}

	/**
	 * Public and static so TreeViewManager can create it from its class name; it returns one node
	 * whose id is the parameter.
	 */
	public static class Reader implements TreeReader {
		public List<com.qualato.webui.tree.TreeNode> getTreeNodeList(String parm) {
			return Arrays.<com.qualato.webui.tree.TreeNode> asList(new Node(parm, "0"));
		}
	}

	@Test
	public void sequenceIdsDistinctAndCountersPerName() {
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < 500; i++) {
			ids.add(SequenceEngine.getInstance().getRandomIDByTime("T_LOG"));
		}
		assertEquals(500, ids.size());
		SequenceEngine se = SequenceEngine.getInstance();
		// Counters are kept per name and start at 100. T_A gives 100 and 101, 897 more calls reach
		// 998, the next gives 999, and the one after wraps back to 100. T_B starts its own count
		// at 100.
		assertTrue(se.getSeqNumber("T_A").endsWith("100"));
		assertTrue(se.getSeqNumber("T_A").endsWith("101"));
		assertTrue(se.getSeqNumber("T_B").endsWith("100"));
		for (int i = 0; i < 897; i++) {
			se.getSeqNumber("T_A");
		}
		assertTrue(se.getSeqNumber("T_A").endsWith("999"));
		assertTrue(se.getSeqNumber("T_A").endsWith("100"));
		assertTrue(se.getSequenceNumber("T_C", "K").endsWith("-1000-K"));
	}

	@Test
	public void treeFromIdParentList() {
		List<LevelNode> list = Arrays.<LevelNode> asList(new Node("1", "0"), new Node("2", "1"), new Node("3", "1"), new Node("4", "2"));
		// Each node is attached under the node whose id equals its parent id, in list order,
		// starting from the given root with id 0.
		TreeNode root = TreeNodeMaker.getInstance().make(list, new Node("0", ""));
		assertEquals(1, root.getChildCount());
		TreeNode one = root.getChildAt(0);
		assertEquals("1", one.toString());
		assertEquals("[2, 3]", Arrays.asList(one.getChildAt(0).toString(), one.getChildAt(1).toString()).toString());
		assertEquals("4", one.getChildAt(0).getChildAt(0).toString());
		assertTrue(one.getChildAt(1).isLeaf());
		assertEquals("3", TreeNodeMaker.getInstance().getNode(list, "3").getID());
		assertNull(TreeNodeMaker.getInstance().getNode(list, "9"));
	}

	@Test
	public void treeViewManagerLoadsReaderByName() {
		assertEquals("[P]", TreeViewManager.getTreeNodeList(Reader.class.getName(), "P").toString());
		// An unknown reader class yields an empty list rather than an exception.
		assertTrue(TreeViewManager.getTreeNodeList("com.qualato.NoSuchReader", "P").isEmpty());
	}

	@Test(timeout = 5000)
	public void threadPoolsRunSubmittedTasks() throws Exception {
		final CountDownLatch done = new CountDownLatch(4);
		Runnable r = new Runnable() {
			public void run() {
				done.countDown();
			}
		};
		ThreadPool a = ThreadPoolFactory.createThreadPool();
		ThreadPool b = ThreadPoolFactory.createThreadPool(2);
		// The latch counts all four runs, one for each pool and submit method.
		assertEquals("OK", a.submit(r));
		a.submitFixPool(r);
		b.submit(r);
		b.submitFixPool(r);
		assertTrue(done.await(3, TimeUnit.SECONDS));
	}

	@Test
	public void queueFirstInFirstOut() {
		TQueue<String> q = new TQueue<String>();
		q.in("a");
		q.in("b");
		q.in("c");
		assertEquals("a", q.out());
		assertEquals("b", q.out());
		assertEquals("c", q.out());
		assertNull(q.out());
	}

	@Test
	public void xmlNodeAddAndRemoveRules() {
		XmlNode n = new XmlNode();
		// An empty name and a null value are both ignored, so no property map exists yet.
		n.addProperty("", "v");
		n.addProperty("a", null);
		assertNull(n.getProperty());
		n.appendProperty("a", "1").appendProperty("b", "2");
		assertEquals("1", n.removeProperty("a"));
		assertNull(n.removeProperty("a"));
		assertEquals("2", n.removeProperty("b"));
		// Removing the last property leaves getProperty null again; removing the last child does
		// the same for getCnode.
		assertNull(n.getProperty());
		n.addChildNode(null);
		assertNull(n.getCnode());
		n.appendChildNode("c1", "v1", null, null).appendChildNode(new XmlNode());
		n.addChildNode("c3", "v3", null, null);
		assertEquals(3, n.getCnode().size());
		// Index 3 is past the three children, so nothing is removed and null comes back.
		assertNull(n.removeChildNode(3));
		assertEquals("c1", n.removeChildNode(0).getNname());
		n.removeChildNode(0);
		n.removeChildNode(0);
		assertNull(n.getCnode());
	}
}
