package app.network;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import rc.j1_2;
import rc.q0_2;
import rc.r0_2;

public class RetryInterceptor implements r0_2 {
    @Override // rc.r0_2
    public j1_2 a(q0_2 chain) throws IOException, NoSuchAlgorithmException {
        j1_2 response = null;
        boolean succeeded = false;
        int attempt = 0;
        // Retries on I/O failure until the attempt counter reaches its limit
        while (!succeeded && attempt <= 4) {
            attempt++;
            try {
                j1_2 result = chain.d(chain.request());
                succeeded = true;
                response = result;
            } catch (IOException e) {
                if (attempt < 4) {
                    attempt++;
                } else {
                    throw e;
                }
            }
        }
        return response;
    }
}
