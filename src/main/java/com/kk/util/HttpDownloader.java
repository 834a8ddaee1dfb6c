/*
 * Downloads over HttpURLConnection. download returns a page's GBK-decoded text as one string.
 * downFile saves a URL's stream to storage through FileUtils unless the file already exists. Both
 * set the url field, as does getInputStreamFromUrl, which opens the stream that downFile writes
 * out and closes.
 */
package com.kk.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	private URL url = null;
	/**
	 * 根据url下载文件
	 * @param urlStr 例如:"http://www.ali213.net/News/list_4_1.html"
	 * @return
	 */
	public String download(String urlStr){
		// Lines are appended without separators, so the result has no line breaks. On failure, the
		// text read so far is returned, which may be empty.
		StringBuffer sb = new StringBuffer();
		String line="";
		BufferedReader br = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			br = new BufferedReader(new InputStreamReader(urlConn.getInputStream(),"GBK"));
			while((line=br.readLine())!=null){
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				br.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return sb.toString();
	}
	/**
	 * 
	 * @param urlStr 地址
	 * @param path 存放路径
	 * @param fileName 文件名
	 * @return 成功返回0 文件已存在返回1 失败返回-1
	 */
	public int downFile(String urlStr,String path,String fileName){
		int result = -1;
		InputStream input = null;
		try {
			FileUtils fUtils = new FileUtils();
			// An existing file returns 1 without opening any connection.
			if(fUtils.isFileExist(fileName, path)){
				result = 1;
			}else{
				input = getInputStreamFromUrl(urlStr);
				File resultFile = fUtils.write2SDFromInput(path, fileName, input);
				// A null file from write2SDFromInput returns -1, and the finally block still
				// closes the input first.
				if(resultFile == null){
					return result;
				}else{
					result = 0;
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}finally{
			try {
				input.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		
		return result;
	}
	/**
	 * 获取当前文件的输入流
	 * @param urlStr 地址
	 * @return 
	 * @throws IOException 
	 * @throws MalformedURLException 
	 */
	public InputStream getInputStreamFromUrl(String urlStr) throws MalformedURLException, IOException{
		// The caller must close the returned stream, as downFile does in its finally block.
		url = new URL(urlStr);
		HttpURLConnection  urlConn =(HttpURLConnection) url.openConnection();
		InputStream input = urlConn.getInputStream();
		return input;
	}
}
