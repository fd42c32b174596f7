package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.LoginRepository;
import io.vod.neun.gy5;
import io.vod.neun.hw9;
import io.vod.neun.o06;
import io.vod.neun.ud4;
import io.vod.neun.uy5;

/**
 * Resolves a LoginRepository for loginRequest each time it is invoked; nothing is cached here.
 */
public final class LoginRepositoryProvider extends o06 implements ud4 {

    public final PMediaMCloudLoginRequest loginRequest;

    public LoginRepositoryProvider(PMediaMCloudLoginRequest loginRequest) {
        super(0);
        this.loginRequest = loginRequest;
    }

    @Override
    public Object invoke() {

        gy5 component = this.loginRequest;

        // Resolves from the component's own scope when it has one, else from the root scope.
        return (LoginRepository) (component instanceof uy5
                ? ((uy5) component).c().o(hw9.d(LoginRepository.class), null, null)
                : component.getKoin().I().h().o(hw9.d(LoginRepository.class), null, null));

    }

}
