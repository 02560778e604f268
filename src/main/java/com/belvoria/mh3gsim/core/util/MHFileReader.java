/*
 * Reads a text file into a list of lines, dropping lines that start with # and lines that are
 * blank after trimming.
 */
package com.belvoria.mh3gsim.core.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MHFileReader {
	/**
	 * テキストファイル読み込みラッパー
	 * UTF-8に置き換えるならこの関数内を書き換えればOKです。
	 * @param filename
	 * @return
	 */
	public static List<String> readFile(String filename){
		List<String> result = new ArrayList<>();
		FileInputStream fis;
		BufferedReader br;
		InputStreamReader ir;
		try {
			fis = new FileInputStream(filename);
			// Decodes as MS932, the Windows Japanese code page. A missing file ends in the catch
			// block and yields an empty list.
			ir = new InputStreamReader(fis,"MS932");
			br = new BufferedReader(ir);
			String msg;
			while((msg = br.readLine())!=null){
				// The # test runs on the untrimmed line, so an indented # line is kept.
				if (!msg.startsWith("#") && msg.trim().length()!=0){
					result.add(msg);
				}
			}
			fis.close();
			ir.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
			// 失敗した場合は読み込めた分までを戻す
		}
		return result;
	}
}
