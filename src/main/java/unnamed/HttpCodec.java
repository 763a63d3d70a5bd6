/*
 * Declares the operations a codec provides for one HTTP exchange: writing request headers,
 * creating a request body, flushing and finishing the request, reading response headers, body and
 * trailers, and cancelling, plus access to the connection and whether it can be reused.
 */
package unnamed;

import java.io.IOException;

public interface HttpCodec {

    RequestBody createRequestBody( final TextEditor request, long contentLength);

    void writeRequestHeaders( final TextEditor request) throws IOException;

    void flushRequest ();

    void finishRequest ();

    ResponseBuilder readResponseHeaders( boolean expectContinue);

    long reportedContentLength( final Response response);

    ResponseBody openResponseBody( final Response response);

    Headers getTrailers();

    void cancel();

    RealConnection getConnection();

    boolean isReusable();

}
