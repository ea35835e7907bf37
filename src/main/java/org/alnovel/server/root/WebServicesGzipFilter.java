/*
 * Compresses responses with GZIP when the configuration enables it for web services and the
 * request accepts gzip. Each such response is wrapped in a GzipResponse that shares one pool of
 * byte buffers, and finish is called after the rest of the chain has written. Other requests pass
 * through unchanged. The pool is built in initialize, so the filter relies on that having run.
 */
package org.alnovel.server.root;

import java.io.IOException;

import javax.annotation.PostConstruct;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.ObjectPool;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.RequestHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Filter to encode replies using GZIP if possible
 */
@Component(WebServicesGzipFilter.BEAN_NAME)
public class WebServicesGzipFilter extends OncePerRequestFilter {

	/**
	 * Fixed bean name, so other configuration can refer to this filter by name.
	 */
	public static final String BEAN_NAME = "wsGZipFilter";

	/**
	 * Ignore small content (in bytes)
	 */
	public static final int IGNORE_GZIP_BELOW_BYTES = 4096;

	@Autowired
	private AlnovelProperties alnovelProperties;
	private ObjectPool<byte[]> pool;

	@PostConstruct
	public void initialize() {
		PooledObjectFactory<byte[]> factory = new BasePooledObjectFactory<byte[]>() {
			@Override
			public byte[] create() throws Exception {
				// Each pooled buffer is exactly the size of the small-content threshold.
				return new byte[IGNORE_GZIP_BELOW_BYTES];
			};

			@Override
			public PooledObject<byte[]> wrap(final byte[] array) {
				return new DefaultPooledObject<byte[]>(array);
			}
		};
		GenericObjectPoolConfig<byte[]> config = new GenericObjectPoolConfig<byte[]>();
		config.setJmxEnabled(false);
		// At most 1000 buffers exist at once; between 10 and 50 are kept idle, and JMX
		// registration is off.
		config.setMaxTotal(1000);
		config.setMinIdle(10);
		config.setMaxIdle(50);
		pool = new GenericObjectPool<byte[]>(factory, config);
	}

	@Override
	protected void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response, final FilterChain chain)
			throws ServletException, IOException {
		if (alnovelProperties.isWebServicesGzip() && RequestHelper.acceptsGzip(request)) {
			GzipResponse gzipResponse = new GzipResponse(response, pool);
			chain.doFilter(request, gzipResponse);
			// The wrapped output is finished only after the downstream chain has returned.
			gzipResponse.finish();
		} else {
			chain.doFilter(request, response);
		}
	}
}
