/*
 * Demonstrates label matching from the command line. args[0] is the label length and args[1] a
 * comma list read as length, type, priority per section. The arguments up to "--" are expected
 * labels; each is added to Labels and inserted into HashAlgo with its index as value. The
 * arguments after "--" are looked up in HashAlgo, and hits are marked in Labels by that index
 * before the tree and the missed labels are printed.
 */
package com.pribezo.uhf.algorithms;

import com.pribezo.uhf.algorithms.hihash.HashAlgo;
import com.pribezo.uhf.algorithms.resvedbypri.Label;
import com.pribezo.uhf.algorithms.resvedbypri.LabelDesc;
import com.pribezo.uhf.algorithms.resvedbypri.Labels;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 示例：用法 LabelExample 总长度 长度,类型,优先级[,...] 预期标签... -- 读到的标签...
 */
public class LabelExample {

	public static void main(String[] args) throws Exception {
		String[] triples = args[1].split(",");
		int[] subDescs = new int[triples.length];
		for (int i = 0; i < triples.length; i++) {
			subDescs[i] = Integer.parseInt(triples[i].trim());
		}
		LabelDesc labelDesc = new LabelDesc(Integer.parseInt(args[0]), subDescs);
		System.out.println("分段：\n" + labelDesc);

		HashAlgo hashAlgo = new HashAlgo(labelDesc);
		Labels labels = new Labels(labelDesc);
		int i = 2;
		// index is taken only after add succeeds, so it matches the label's position in Labels,
		// which hit expects.
		for (int index = 0; i < args.length && !args[i].equals("--"); i++) {
			try {
				System.out.println("预期标签 " + args[i] + "：\n" + new Label(args[i], labelDesc));
				labels.add(args[i]);
				Map<String, Integer> value = new HashMap<>();
				value.put("index", index++);
				hashAlgo.HashAlgoInsert(args[i], value);
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
		// end must come before any hit is recorded: LabelsTest shows that end clears earlier hits
		// and adds later-added labels to the miss list.
		labels.end();

		// The i++ skips the "--" separator.
		for (i++; i < args.length; i++) {
			try {
				Map found = hashAlgo.HashAlgoFind(args[i]);
				System.out.println("读到标签 " + args[i] + "：" + (found == null ? "未找到" : "找到 " + found));
				if (found != null) {
					labels.hit((Integer) found.get("index"));
				}
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}

		System.out.println("查找树：" + hashAlgo);
		System.out.println("未命中：" + Arrays.toString(labels.getMisHitList()));
	}
}
