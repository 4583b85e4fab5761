/*
 * Builds an Apache DefaultHttpClient backed by a ThreadSafeClientConnManager, so the one client
 * can run requests from several threads. newInstance creates a builder, gives its HttpParams
 * 30-second connect and socket timeouts and an 8192-byte socket buffer, and maps "http" to port 80
 * and "https" to port 443 in its SchemeRegistry. Each setter writes into the builder's own params
 * or registry and returns the builder for chaining. buildHttpClient combines whatever params and
 * registry the builder holds at that moment into a new client.
 */
package com.zenrolia.android.worker.func.conn;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class OptimizedHttpClientBuilder {
	
	public static final int HTTP_PORT = 80;
	public static final int HTTPS_PORT = 443; // 也可通过编程的方式进行面向端口的绑定
	/**
	 * 30 * 1000 = 30000 ms, used both as the connect timeout and as the socket read timeout.
	 */
	public static final int HTTP_PARAMS_CONNECTION_TIMEOUT = 30 * 1000;
	/**
	 * Socket buffer size in bytes.
	 */
	public static final int HTTP_PARAMS_SOKET_BUFFER_SIZE = 8192;
	
	private HttpParams httpParams;
	private SchemeRegistry schemeRegistry;
	
	private OptimizedHttpClientBuilder(){
	}
	
	/**
	 * The params and registry are stored on the builder before the setter chain runs, because
	 * every setter writes through those fields.
	 */
	private static OptimizedHttpClientBuilder init(Context context) {
		OptimizedHttpClientBuilder optClientBuilder = new OptimizedHttpClientBuilder();
		HttpParams httpParams = new BasicHttpParams();
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		optClientBuilder.httpParams = httpParams;
		optClientBuilder.schemeRegistry = schemeRegistry;

		
		// use custom http params
		optClientBuilder.httpConnectionTimeout(HTTP_PARAMS_CONNECTION_TIMEOUT).
				httpSocketOperationTimeout(HTTP_PARAMS_CONNECTION_TIMEOUT).
				httpSocketBufferSize(HTTP_PARAMS_SOKET_BUFFER_SIZE);
		optClientBuilder.httpPort(HTTP_PORT);

		
		// If httpsPort throws one of the listed exceptions, the stack trace is printed and the
		// builder is still returned, with only the http scheme registered.
		try {
			optClientBuilder.httpsPort(HTTPS_PORT, context);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		return optClientBuilder;
	}
	
	/**
	 * Passes a null context; httpsPort, the only place init hands the context on, never reads it.
	 */
	public static OptimizedHttpClientBuilder newInstance(){
		return OptimizedHttpClientBuilder.init(null);
	}
	
	public static OptimizedHttpClientBuilder newInstance(Context context){
		return OptimizedHttpClientBuilder.init(context);
	}
	
	/**
	 * Sets any raw HttpParams entry, for settings that the named setters below do not cover.
	 */
	public OptimizedHttpClientBuilder httpParam(String name, Object value){
		httpParams.setParameter(name,value);
		return this;
	}
	
	public OptimizedHttpClientBuilder httpConnectionTimeout(int timeout){
		HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
		return this;
	}

	/**
	 * Sets the socket timeout, the longest wait for data on an open connection.
	 */
	public OptimizedHttpClientBuilder httpSocketOperationTimeout(int timeout){
		HttpConnectionParams.setSoTimeout(httpParams, timeout);
		return this;
	}

	public OptimizedHttpClientBuilder httpSocketBufferSize(int bufferSize){
		HttpConnectionParams.setSocketBufferSize(httpParams, bufferSize);
		return this;
	}
	/**
	 * Registers the scheme under the name "http", so a later call with another port replaces the
	 * earlier port mapping.
	 */
	public OptimizedHttpClientBuilder httpPort(int httpPort){
		schemeRegistry.register(
				new Scheme("http", PlainSocketFactory .getSocketFactory(), httpPort)
		);
		return this;
	}
	
	/**
	 * 绑定端口
	 */
	public OptimizedHttpClientBuilder httpsPort(int httpsPort, Context context)
			throws KeyStoreException, CertificateException,
			NoSuchAlgorithmException, IOException, UnrecoverableKeyException,
			KeyManagementException {
		// Uses the platform's default SSL socket factory and sets its hostname check to
		// browser-compatible mode.
		SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
		sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);   
        HttpParams params=new BasicHttpParams();   
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);   
        HttpProtocolParams.setUseExpectContinue(params, true);   
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        ConnManagerParams.setTimeout(params, HTTP_PARAMS_CONNECTION_TIMEOUT);   
          
        //设置 Socket 超时
        HttpConnectionParams.setSoTimeout(params, HTTP_PARAMS_CONNECTION_TIMEOUT);
        
		// This registration is the last step, so if an earlier line throws, no https scheme is
		// added.
		schemeRegistry.register(
				new Scheme("https", sf, httpsPort)
				); 
		return this;
	}
	/**
	 * Wraps the checked exceptions, and returns null instead of this when one occurs, so a chain
	 * continuing after this call would then fail with a NullPointerException.
	 */
	public OptimizedHttpClientBuilder httpsPort(int httpsPort) {
		try {
			return httpsPort(httpsPort, null);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Each call makes a new connection manager and client, both sharing this builder's params and
	 * registry.
	 */
	public HttpClient buildHttpClient(){
		ThreadSafeClientConnManager conman = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		return new DefaultHttpClient(conman,httpParams) ;
	}
	
}
